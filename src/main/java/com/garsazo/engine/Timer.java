package com.garsazo.engine;

import com.garsazo.states.StateMachine;

/**
 * This class is used to send time based events to the application in the
 * specified period.
 */
public class Timer
{
    /** Maximum number of timers. */
    private static final int MAX_TIMERS = 15;
    /** Queue with active timers, ordered by trigger time. */
    protected static final Timer queueTimers[] = new Timer[MAX_TIMERS];
    /** Number of active timers. */
    public static int timersCount = 0;

    /**
     * This is the '<code>fired</code>' event generated when the
     * <code>Timer</code> elapsed.
     * @see EventArgs
     */
    public Event tickEvent = new Event();

    /**
     * Gets the active timers registered to a domain id.
     *
     * @param domain the domainId of the timers to query
     * @return the timers of the domain, or <code>null</code> if there are none
     */
    public static Timer[] getDomainTimers(final int domain)
    {
        // count the timers belonging to this domain
        int count = 0;
        // Only queued timers are counted. Paused, stopped and never started timers of the domain
        // are not returned.
        for(int i = 0; i < timersCount; i++)
            if (queueTimers[i].parentDomain == domain)
                count++;

        Timer retVal[];

        // No timers gives null, not an empty array, so callers must check for null.
        if (count == 0)                     // if domain is clean...
            retVal = null;

        else
        {
            retVal = new Timer[count];          // allocate the result table
            int i = 0;

            for(int j = 0; j < timersCount; j++)
                if (queueTimers[j].parentDomain == domain)
                    retVal[i++] = queueTimers[j];
        }

        return retVal;
    }

    /** The time the timer was last started or resumed. */
    private long startTime;
    /** The intervals of the timer. */
    public int interval;
    /** The time remaining from the start time until the timer fires. */
    public int remaining;
    /** Flag to indicate if the timer is retrigerable. */
    private boolean retrigger;
    /** Whether the timer is in the queue of active timers. */
    private boolean active;
    /** The domain the timer belongs to */
    public int parentDomain;

    /**
     * Constructs an non started timer with zero interval. A timer with zero
     * interval cannot start.
     */
    public Timer()
    {
        // start() does nothing for such a timer. start(int, boolean) and setInterval raise the
        // interval to at least 1.
        this.interval = 0;
    }

    /**
     * Constructs an non started timer with specified interval and retriger.
     *
     * @param interval the repetition interval of a timer
     * @param isRetriggerable if the timer retriggers or not
     */
    public Timer(int interval, boolean isRetriggerable)
    {
        setInterval(interval);
        this.setRetriggerable(isRetriggerable);
        // remaining starts at a full interval, so resume without start fires one interval later.
        this.remaining = this.interval;
    }

    /**
     * Starts a timer with the specified interval and retrigger flag. If the
     * timer is started it is first stopped and then started with the new data.
     *
     * @param interval the interval to set
     * @param retrigger sets the timer to retiggerable or not
     */
    public void start(int interval, boolean retrigger)
    {
        setInterval(interval);
        this.setRetriggerable(retrigger);
        this.remaining = this.interval;
        // startTime and remaining must be set before addToQueue, which sorts by getTriggerTime.
        this.startTime = Controller.getAppCurrentTime();

        // this is to have the timers owned by the domain
        parentDomain = StateMachine.currentStateHandler;

        // addToQueue ignores an active timer, so removing it first lets a restart move it to its
        // new position.
        removeFromQueue(this);
        addToQueue(this);
    }

    /**
     * Starts the timer last used configuraton. The configuration is the
     * interval and retrigger.
     */
    public void start()
    {
        if (this.interval > 0)
            start(this.interval, this.retrigger);
    }

    /**
     * Stops the timer in the state it is.
     */
    public void stop()
    {
        removeFromQueue(this);
    }

    /**
     * Pauses a timer. When paused the time used from the last trigger is saved
     * and will be counted in the resumed time. The timer time is freezed.
     */
    public void pause()
    {
        if (this.active)
        {
            long currentTime = Controller.getAppCurrentTime();
            // The elapsed part is used up: remaining 500 with 200 ms since start leaves 300 for
            // resume. An overdue timer gets a negative remaining and goes to the front of the
            // queue on resume.
            this.remaining -= currentTime - this.startTime;

            removeFromQueue(this);
        }
    }

    /**
     * Delays a timer by <code>delay</code> milliseconds. Delays that are not
     * positive are ignored.
     *
     * @param delay the delay we want to delay the timer
     */
    public void delay(int delay)
    {

        if (delay > 0)
        {
            // An inactive timer only keeps the longer remaining for resume; start resets it to the
            // interval.
            this.remaining += delay;
            if (this.active)
            {
                // The trigger time changed, so the timer is removed and reinserted to keep the
                // queue sorted.
                removeFromQueue(this);
                addToQueue(this);
            }
        }
    }

    /**
     * Resumes the timer from the last paused position with the last
     * used configuration.
     */
    public void resume()
    {
        if (!this.active)
        {
            long currentTime = Controller.getAppCurrentTime();
            // remaining now counts from this moment. parentDomain is kept from the last start.
            startTime = currentTime;
            addToQueue(this);
        }
    }

    /**
     * Adds a timer to the queue active timers.
     *
     * @param t the timer to add
     * @throws RuntimeException if the maximum number of timers is exceeded
     */
    private static void addToQueue(Timer t)
    {
        if (!t.active)
        {
            // Check for queue overflow
            if (timersCount == MAX_TIMERS)
                throw new RuntimeException("Maximum number of timers reached.");

            t.active = true;

            // find t's position
            int i = timersCount - 1, tPos = 0;
            // Walks from the back, shifting later timers up one slot until an earlier one is
            // found. Trigger times [100, 300] with t at 200 give [100, 200, 300]. Because the test
            // is strict, t goes before timers with the same trigger time.
            while (i >= 0)
            {
                Timer next = queueTimers[i];
                long nextTime = next.getTriggerTime();
                long tTime = t.getTriggerTime();
                if (nextTime < tTime)           // if you found it...
                {
                    tPos = i + 1;
                    break;
                }
                queueTimers[i + 1] = next;          // ...else just shift
                i--;
            }
            // in queue
            queueTimers[tPos] = t;
            timersCount++;
        }
    }

    /**
     * Removes timer from queue of active timers.
     *
     * @param t the timer to remove
     */
    private static void removeFromQueue(Timer t)
    {
        // active tracks queue membership, so stop, kill and pause do nothing on a timer that is
        // not queued.
        if (t.active)
        {
            t.active = false;
            int itemsFound = 0;
            int i;

            // find the timer and shift the following ones down
            for (i = 0; i < timersCount; i++)
            {
                if (queueTimers[i] == t)
                {
                    itemsFound++;
                    timersCount--;
                }
                if (itemsFound > 0 && i < timersCount)
                    queueTimers[i] = queueTimers[i + itemsFound];
            }
            // clear the freed slots
            for (i = timersCount; i < timersCount + itemsFound; i++)
                queueTimers[i] = null;

        }
    }

    /**
     * Kills a timer by removing it from the queue of active timers.
     */
    public void kill()
    {
        removeFromQueue(this);
    }

    /**
     * Indicator whether the timer is running or not. A paused timer is
     * regarded as non active.
     *
     * @return if the timer is active or not
     */
    public boolean isActive()
    {
        return this.active;
    }

    /**
     * Sets a timer flag as retrigerable or not retrigerable.
     *
     * @param flag the value of the flag to set
     */
    public void setRetriggerable(boolean flag)
    {
        this.retrigger = flag;
    }

    /**
     * Indicates if a timer is retrigerable or not.
     *
     * @return whether the timer retiggers or not
     */
    public boolean isRetriggerable()
    {
        return this.retrigger;
    }

    /**
     * Sets an interval for the timer.
     * The interval is not reflected in the internal remaining interval. That
     * means that when timer fires the new interval is used for the next
     * trigger. An interval that is not positive is set to <b>1</b>.
     *
     * @param interval the time interval to set up
     */
    public void setInterval(int interval)
    {
        // setInterval(0) or a negative value gives 1; remaining is left as it is.
        this.interval = (interval <= 0? 1 : interval);
    }

    /**
     * Indicates the time interval of the timer in milliseconds. The interval
     * of a timer is set by the start or setInterval.
     *
     * @return the time interval of the timer
     */
    public int getInterval()
    {
        return this.interval;
    }

    /**
     * Returns the length of time in milliseconds that the timer has been
     * counting since last activation.
     * @return the length of active time elapsed.
     */
    public int getElapsed()
    {
        // Counted from the last start or resume, not across pauses.
        return(int)(Controller.getAppCurrentTime() - this.startTime);
    }

    /**
     * Gets the point in time (absolute time) in ms when the timer will (has)
     * elapse(d).
     * @return the trigger time
     */
    protected long getTriggerTime()
    {
        // Absolute time used as the queue order key: startTime 1000 and remaining 250 give 1250.
        return this.startTime + this.remaining;
    }
}

package com.garsazo.engine;

/**
 * Receives the events it is registered for (Event.addProcessor).
 */
public interface IEventProcessor
{
    /**
     * Invoked for each raised event this processor is registered to.
     */
    public void processEvent(EventArgs args);
}

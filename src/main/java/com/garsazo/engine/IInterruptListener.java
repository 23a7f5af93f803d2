package com.garsazo.engine;

/**
 * Listener for interrupts (such as a global home button press) that pause,
 * resume or end the application.
 */
public interface IInterruptListener
{
    /**
     * This will be invoked when the interrupt starts.
     */
    public void interruptPause();
    
    /**
     * This will be invoked when the interrupt ends and the app may continue.
     * We should re-init what we have disposed on the pause.
     @see #interruptPause
     */
    public void interruptResume();
    
       
    /**
     * This will be invoked when the interrupt ends and the app will not continue,
     * so we optionally release the resources if needed.
     */
    public void interruptDestroy();
}

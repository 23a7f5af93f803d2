package com.garsazo.engine;

/**
 * Called once per frame by the Controller (Controller.addUpdateListener).
 */
public interface IUpdateListener
{
    /**
     * @param elapsed milliseconds since the previous frame.
     */
    public void update(int elapsed);
}

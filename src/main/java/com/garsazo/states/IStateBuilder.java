package com.garsazo.states;

/**
 * Creates a new instance of a registered state each time the state is entered.
 */
public interface IStateBuilder
{
    public State getState();
}

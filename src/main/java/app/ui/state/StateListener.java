/*
 * Single-method callback through which implementers receive a State object.
 */
package app.ui.state;

import state.State;

public interface StateListener<StateT>
{
    void onStateChanged(State state);
}

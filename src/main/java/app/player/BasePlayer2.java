/*
 * Base player holding no wrapped engine, also receiving player events.
 */
package app.player;

public abstract class BasePlayer2 extends BasePlayer<Object> implements PlayerEventListener {
    public BasePlayer2() {
        super(null);
    }
}

/*
 * Callback interface that receives a single float value through accept.
 */
package app.callback;

public interface FloatCallback {
    void accept(float value);
}

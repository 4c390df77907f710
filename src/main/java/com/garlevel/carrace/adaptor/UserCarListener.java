/*
 * Callback interface receiving the user car's collision state as an int code.
 */
package com.garlevel.carrace.adaptor;

public interface UserCarListener {

    public void collisionOccured(int collisionState);
}

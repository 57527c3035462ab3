/*
 * Data-free marker event: a BaseMapEvent subtype with only a no-argument constructor.
 */
package com.melbetix.weima.mapevent;

public class ExitEvent extends BaseMapEvent {

    public ExitEvent() {
        super();
    }
}

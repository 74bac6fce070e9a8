package ru.renrizo.common.events;

/**
 * Posted when a request fails or gets no answer; check is set when the failure calls for an update.
 */
public class NullPointerEvent {
    /**
     * False by default, so a posted event asks for no update unless set.
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Wraps a single ClickButtonTitlePanel value read and written through a getter and setter; it
 * stays null until the setter is called.
 */
package ru.renrizo.driver.event;

import ru.renrizo.driver.ClickButtonTitlePanel;

public class ClickEvent {
    private ClickButtonTitlePanel clickButtonTitlePanel;

    public ClickButtonTitlePanel getClickButtonTitlePanel() {
        return clickButtonTitlePanel;
    }

    public void setClickButtonTitlePanel(ClickButtonTitlePanel clickButtonTitlePanel) {
        this.clickButtonTitlePanel = clickButtonTitlePanel;
    }
}

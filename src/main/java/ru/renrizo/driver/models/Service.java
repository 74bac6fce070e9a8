package ru.renrizo.driver.models;

/**
 * View ids of one service slot: its layout, image and text.
 */
public class Service {
    private int layout;
    private int image;
    private int text;

    /**
     * All three are view ids of one slot, passed in the order layout, image, text.
     */
    public Service(int layout, int image, int text) {
        this.layout = layout;
        this.image = image;
        this.text = text;
    }

    public int getLayout() {
        return layout;
    }

    public int getImage() {
        return image;
    }

    public int getText() {
        return text;
    }
}

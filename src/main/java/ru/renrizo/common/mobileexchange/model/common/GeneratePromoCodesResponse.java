/*
 * Holds one flag for the outcome of generation.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class GeneratePromoCodesResponse {

    /**
     * Starts as false, so a response that is never set reports no generation.
     */
    private boolean generate = false;

    public boolean isGenerate() {
        return generate;
    }

    public void setGenerate(boolean generate) {
        this.generate = generate;
    }
}

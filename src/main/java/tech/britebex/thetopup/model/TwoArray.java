package tech.britebex.thetopup.model;

import java.io.Serializable;

/**
 * A pair of results that arrive together (for example operators and circles from one zip), kept
 * Serializable so it can travel in a Bundle or Intent.
 */
public class TwoArray<F, S> implements Serializable {
    private final F firstPojo;
    private final S secondPojo;

    /**
     * Serializing works only when both values are Serializable. Otherwise NotSerializableException
     * is thrown at runtime.
     */
    public TwoArray(F firstPojo, S secondPojo) {
        this.firstPojo = firstPojo;
        this.secondPojo = secondPojo;
    }

    public F getFirstPojo() {
        return firstPojo;
    }

    public S getSecondPojo() {
        return secondPojo;
    }
}

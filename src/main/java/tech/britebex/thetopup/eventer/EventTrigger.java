package tech.britebex.thetopup.eventer;

/**
 * Lets a fragment or adapter hand an event and its payload to its host.
 */
public interface EventTrigger {
    /**
     * data names the event. LoginActivity compares it with Constants values and ignores obj.
     */
    void onEventTriggered(Object data, Object obj);
}

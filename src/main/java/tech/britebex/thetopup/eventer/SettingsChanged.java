package tech.britebex.thetopup.eventer;

/**
 * Lets a fragment tell its host which setting was chosen.
 */
public interface SettingsChanged {
    /**
     * data is the tapped entry's displayed text, so renaming a label changes what hosts receive.
     */
    void onSettingsChanged(String data);
}

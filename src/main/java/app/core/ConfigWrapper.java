/*
 * FragmentFactory subclass that only records the FragmentManager it was created for; it overrides
 * none of the factory's methods.
 */
package app.core;

import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

public final class ConfigWrapper extends FragmentFactory {
    public final FragmentManager owner;

    public ConfigWrapper(FragmentManager fragmentManager) {
        this.owner = fragmentManager;
    }
}

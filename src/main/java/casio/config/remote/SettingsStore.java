/*
 * Source of default config values: the whole map for seeding, plus boolean and string lookups by
 * key.
 */
package casio.config.remote;

import java.util.Map;

interface SettingsStore {

    Map<String, Object> getDefaults();

    boolean getBoolean(String key);

    String getString(String key);
}

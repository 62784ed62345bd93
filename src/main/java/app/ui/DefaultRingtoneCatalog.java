/*
 * Inherits the fixed ringtone list unchanged, adding no members of its own.
 */
package app.ui;

import app.data.RingtoneRepository;

public final class DefaultRingtoneCatalog extends RingtoneRepository {
}

/*
 * Empty subclass of controlGenericMenu that adds no members of its own.
 */
package productManagement;

import common.controlGenericMenu;

public class genericControlDialog extends controlGenericMenu {

}

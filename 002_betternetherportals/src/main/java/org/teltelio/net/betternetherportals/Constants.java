/*
 * Holds the mod's identifiers, its shared logger, and the interior size above which the portal
 * frame search gives up.
 */
package org.teltelio.net.betternetherportals;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Constants {
    public static final String MOD_ID = "better_nether_portals";
    public static final String MOD_NAME = "Better Nether Portals";

    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    public static final int MAX_PORTAL_BLOCKS = 441;

    private Constants() {
    }
}

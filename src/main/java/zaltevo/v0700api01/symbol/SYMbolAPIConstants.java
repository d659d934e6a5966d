/*
 * Shared numeric limits and codes, picked up by SYMbolAPIClientV1 through implementing this
 * interface.
 */
package zaltevo.v0700api01.symbol;

public abstract interface SYMbolAPIConstants
{
    public static final int PORT = 2463;
    public static final int AUTH_SYMBOL = -1430533119;
    /**
     * Each byte limit is twice its character limit: 30 characters and 60 bytes, for labels and for
     * passwords alike.
     */
    public static final int UAL_MAX_CHARS = 30;
    public static final int UAL_MAX_BYTES = 60;
    public static final int PASSWD_MAX_CHARS = 30;
    public static final int PASSWD_MAX_BYTES = 60;
    public static final int MAX_SA_TRAYS = 64;
    public static final int MAX_FIBRE_INTERFACES = 2;
    public static final int MAX_FW_CHUNK = 32768;
    public static final int MEL_MAX_XFER_COUNT = 64;
    public static final int REF_BYTES = 12;
    public static final int VERSION_BYTES = 4;
    public static final int HOST_PORT_NAME_BYTES = 8;
    public static final int VERSION_CONTROLLER_STRUCT = 4;
    public static final int VERSION_TRAY_POSITION_STRUCT = 2;
    public static final int MAX_FW_PREFIX_LENGTH = 15;
    public static final int FW_VERSION_WILDCARD = 255;
    /**
     * The four PARITY_CHK codes are negative values from -1 to -4, one step apart.
     */
    public static final int PARITY_CHK_SUCCESSFUL = -1;
    public static final int PARITY_CHK_MISMATCH = -2;
    public static final int PARITY_CHK_IOERROR = -3;
    public static final int PARITY_CHK_NOTRUNNING = -4;
}

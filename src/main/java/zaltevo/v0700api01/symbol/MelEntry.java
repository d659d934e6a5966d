/*
 * Holds one event record: sequence number, event type, timestamp, category, component type,
 * component location, a location-valid flag, priority, the ASC, ASCQ and senseKey ints, and a raw
 * byte payload. xdrDecode and xdrEncode walk these twelve fields in one fixed order, using longs
 * for the sequence number and timestamp, ints for the codes, a boolean for the flag and
 * variable-length opaque for the bytes. The nested objects are created by the default constructor
 * and filled in place on decode. The copy constructor shares them and the byte array with its
 * source.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class MelEntry
    implements XDRType, SYMbolAPIConstants
{
    /**
     * Both sequenceNumber and timeStamp are read with getLong and written with putLong, unlike the
     * int-coded fields around them.
     */
    private long           sequenceNumber;
    private int            eventType;
    private long           timeStamp;
    private EventCategory  category;
    private EventComponentType componentType;
    private ComponentLocation  componentLocation;
    /**
     * Travels directly after componentLocation in both directions.
     */
    private boolean        locationValid;
    private EventPriority  priority;
    private int            ASC;
    private int            ASCQ;
    private int            senseKey;
    /**
     * Null until set or decoded; the setter and the copy constructor keep the caller's array
     * object rather than copying its bytes.
     */
    private byte[]         rawData;

    public MelEntry()
    {
        super();
        this.category = new EventCategory();
        this.componentType = new EventComponentType();
        this.componentLocation = new ComponentLocation();
        this.priority = new EventPriority();
    }

    // Clone a new MelEntry
    public MelEntry(MelEntry other)
    {
        super();
        this.sequenceNumber = other.sequenceNumber;
        this.eventType = other.eventType;
        this.timeStamp = other.timeStamp;
        // category, componentType, componentLocation and priority are the same objects as in
        // other, so a later xdrDecode on either MelEntry changes both.
        this.category = other.category;
        this.componentType = other.componentType;
        this.componentLocation = other.componentLocation;
        this.locationValid = other.locationValid;
        this.priority = other.priority;
        this.ASC = other.ASC;
        this.ASCQ = other.ASCQ;
        this.senseKey = other.senseKey;
        this.rawData = other.rawData;
    }

    public int                 getASC()                  { return this.ASC; }
    public int                 getASCQ()                 { return this.ASCQ; }
    public EventCategory       getCategory()             { return this.category; }
    public ComponentLocation   getComponentLocation()    { return this.componentLocation; }
    public EventComponentType  getComponentType()        { return this.componentType; }
    public int                 getEventType()            { return this.eventType; }
    public boolean             getLocationValid()        { return this.locationValid; }
    public EventPriority       getPriority()             { return this.priority; }
    public byte[]              getRawData()              { return this.rawData; }
    public int                 getSenseKey()             { return this.senseKey; }
    public long                getSequenceNumber()       { return this.sequenceNumber; }
    public long                getTimeStamp()            { return this.timeStamp; }

    public void                setASC(int val)                    { this.ASC = val; }
    public void                setASCQ(int val)                   { this.ASCQ = val; }
    public void                setCategory(EventCategory val)     { this.category = val; }
    public void                setComponentLocation(ComponentLocation val)
                                        { this.componentLocation = val; }
    public void                setComponentType(EventComponentType val)
                                        { this.componentType = val; }
    public void                setEventType(int val)              { this.eventType = val; }
    public void                setLocationValid(boolean val)      { this.locationValid = val; }
    public void                setPriority(EventPriority val)     { this.priority = val; }
    public void                setRawData(byte[] val)             { this.rawData = val; }
    public void                setSenseKey(int val)               { this.senseKey = val; }
    public void                setSequenceNumber(long val)        { this.sequenceNumber = val; }
    public void                setTimeStamp(long val)             { this.timeStamp = val; }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        // The order must stay in step with xdrEncode: sequenceNumber, eventType, timeStamp, the
        // three event objects, the flag, priority, ASC, ASCQ, senseKey and rawData. XDR fields are
        // matched only by position.
        this.sequenceNumber = input.getLong();
        this.eventType = input.getInt();
        this.timeStamp = input.getLong();
        this.category.xdrDecode(input);
        this.componentType.xdrDecode(input);
        this.componentLocation.xdrDecode(input);
        this.locationValid = input.getBoolean();
        this.priority.xdrDecode(input);
        this.ASC = input.getInt();
        this.ASCQ = input.getInt();
        this.senseKey = input.getInt();
        // rawData comes last as variable-length opaque, which in XDR carries its own length word,
        // so its size needs no separate field here.
        this.rawData = input.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        output.putLong(this.sequenceNumber);
        output.putInt(this.eventType);
        output.putLong(this.timeStamp);
        this.category.xdrEncode(output);
        this.componentType.xdrEncode(output);
        this.componentLocation.xdrEncode(output);
        output.putBoolean(this.locationValid);
        this.priority.xdrEncode(output);
        output.putInt(this.ASC);
        output.putInt(this.ASCQ);
        output.putInt(this.senseKey);
        output.putVariableOpaque(this.rawData);
    }
}

package zaltevo.v0700api01.sam.scriptengine;

import zaltevo.v0700api01.sam.util.CompatibilityChecker;
import zaltevo.v0700api01.symbol.CacheFlushModifier;
import zaltevo.v0700api01.symbol.TraySlot;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements the script parser of the script engine
 */
public class ScriptParser implements ScriptParserConstants {

    // Command executor
    private CommandExecutor m_Executor;

    // Character stream
    private CharStream m_CharStream;

    // Attribute/value pair list
    private Vector m_AttributePairList = new Vector();

    // Attribute list
    private Vector m_AttributeList = new Vector();

    // Drive list
    private Vector m_DriveList = new Vector();

    // Syntax check flag
    private boolean m_SyntaxCheckOnly = false; // Syntax check only, don't perform any operation

    // Script canceled flag
    private boolean m_ScriptCanceled = false; // Has user canceled this script?

    // ParseException object
    ParseException m_ParseException; // exception object

    // Constructor
    public ScriptParser(CharStream stream) {
        // The four jj_la1_N tables give, for each of the 43 choice points, a bit set of token
        // kinds: table N bit j stands for kind 32*N + j.
        jj_la1_0 = jj_la1_init_0();
        jj_la1_1 = jj_la1_init_1();
        jj_la1_2 = jj_la1_init_2();
        jj_la1_3 = jj_la1_init_3();
        // Holds one JJCalls chain for each of the ten lookahead routines; jj_2_K saves into slot
        // K-1, and jj_rescan_token walks the slots in that order.
        jj_2_rtns = new JJCalls[10];
        jj_rescan = false;
        jj_expentries = new Vector();
        jj_kind = -1;
        // Scratch buffer for the token sequence that jj_add_error_token builds while lookaheads
        // are replayed; positions of 100 or more are dropped there, which keeps writes inside this
        // array.
        jj_lasttokens = new int[100];
        // This constructor builds the token manager but leaves m_CharStream unassigned; getLine
        // reads that field, which only the two-argument constructor and initialize set.
        token_source = new ScriptParserTokenManager(stream);
        // An empty sentinel token: the first real token is linked into its next field, so peeking
        // and consuming can always work through token.next.
        token = new Token();
        // -1 means the next token kind has not been peeked since the last consume; every switch
        // calls jj_ntk() in that case and reuses the cached kind otherwise.
        jj_ntk = -1;
        jj_gen = 0;
        // Setting every choice point to -1 means none counts as failed at the current generation,
        // because jj_gen starts at 0 and only increases.
        for (int i = 0; i < 43; i++) {
            jj_la1[i] = -1;
        }
        // Each lookahead slot starts with one empty node; jj_save appends further nodes only when
        // an existing one is still needed for later rescans.
        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJCalls();
        }
    }

    // Constructor
    public ScriptParser(CharStream stream, CommandExecutor exec) {
        // Runs the plain constructor first, then stores the stream so getLine can report line
        // numbers in validation errors.
        this(stream);
        m_CharStream = stream;
        m_Executor = exec;
        // Gives the executor a reference back to this parser; setCommandExecutor, by contrast,
        // only assigns the field and makes no such call.
        m_Executor.setParser(this);
    }

    /** Reinitialise parser. */
    public void ReInit(CharStream stream) {
        // Restarts tokenizing on a new stream but keeps the executor, the lookahead tables and the
        // three shared vectors; initialize is the method that also resets the vectors and flags.
        token_source.ReInit(stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 43; i++) {
            jj_la1[i] = -1;
        }
        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJCalls();
        }
    }

    /**
     * Variant for callers that already have a token manager; it performs the same table and state
     * setup as the stream constructor but never assigns m_CharStream.
     */
    public ScriptParser(ScriptParserTokenManager tm) {
        jj_la1_0 = jj_la1_init_0();
        jj_la1_1 = jj_la1_init_1();
        jj_la1_2 = jj_la1_init_2();
        jj_la1_3 = jj_la1_init_3();
        jj_2_rtns = new JJCalls[10];
        jj_rescan = false;
        jj_expentries = new Vector();
        jj_kind = -1;
        jj_lasttokens = new int[100];
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 43; i++) {
            jj_la1[i] = -1;
        }
        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJCalls();
        }
    }

    /** Reinitialise parser. */
    public void ReInit(ScriptParserTokenManager tm) {
        // Swaps the token source and resets the token position, generation and lookahead chains,
        // just as the stream form of ReInit does.
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 43; i++) {
            jj_la1[i] = -1;
        }
        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJCalls();
        }
    }

    /**
     * Reads one number token (kind 79 or 101) and turns it into a byte. A mismatch in the switch
     * records choice point 42 and raises the detailed parse error.
     */
    final public byte byteValue() throws ParseException {
        Object[] args = new Object[1];
        int intVal;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                jj_consume_token(79);
                break;
            case 101:
                jj_consume_token(101);
                break;
            default:
                jj_la1[42] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        // The prefix test is case-insensitive, so "0x1F" and "0X1F" both give 31; any image
        // without the prefix goes through the decimal parse.
        if (token.image.toLowerCase().startsWith("0x")) {
            intVal = Integer.parseInt(token.image.substring(2), 16);
        } else {
            intVal = Integer.parseInt(token.image);
        }
        // Accepts 0 to 255 even though Java bytes are signed: "0xFF" passes the check and the cast
        // yields -1, and 200 becomes -56. 256 fails with a message carrying the current line.
        if ((intVal < 0) || (intVal > 255)) {
            args[0] = new Integer(getLine());
            String errMsg = MessageFormat.format(Resource.
                    getString("SE_PARSE_EXCEPTION_INVALID_BYTE"), args);
            m_ParseException = new ParseException(errMsg);
            throw m_ParseException;
        }
        {
            return (byte) intVal;
        }
    }

    /**
     * Converts a cache flush setting into a CacheFlushModifier code. Numbers pass through
     * getCacheFlushModifierValue, which returns -1 for any value not in its fixed table; tokens 59
     * and 58 map straight to the infinite and immediate codes.
     */
    final public int cacheFlushValue() throws ParseException {
        Object[] args = new Object[1];
        int iValue;
        double dValue;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                jj_consume_token(79);
                // An integer image such as "5" is widened to 5.0 for the lookup and gives
                // CACHE_FLUSH_5_SEC, while "3" has no entry and raises the invalid-modifier error.
                iValue = Integer.parseInt(token.image);
                iValue = getCacheFlushModifierValue(iValue);
                if (iValue == -1) {
                    args[0] = new Integer(getLine());
                    String errMsg = MessageFormat.format(Resource.getString("SE_PARSE_EXCEPTION_INVALID_CACHE_FLUSH_MODIFIER"), args);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }
                {
                    return iValue;
                }
            case 82:
                jj_consume_token(82);
                // A decimal image is compared exactly, so "0.25" and "0.250" both map to the 250
                // ms code, while "0.3" maps to -1 and fails.
                dValue = Double.valueOf(token.image).doubleValue();
                iValue = getCacheFlushModifierValue(dValue);
                if (iValue == -1) {
                    args[0] = new Integer(getLine());
                    String errMsg = MessageFormat.format(Resource.getString("SE_PARSE_EXCEPTION_INVALID_CACHE_FLUSH_MODIFIER"), args);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }
                {
                    return iValue;
                }
            case 59:
                jj_consume_token(59);
                {
                    return CacheFlushModifier.CACHE_FLUSH_INFINITE;
                }
            case 58:
                jj_consume_token(58);
                {
                    return CacheFlushModifier.CACHE_FLUSH_IMMEDIATE;
                }
            default:
                // No alternative matched, so choice point 41 is marked as failed at this
                // generation before the consume with kind -1 raises the error that lists expected
                // tokens.
                jj_la1[41] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Cancels the parsing of current script.
     */
    public void cancel() {
        // Only the flag is set; statementList checks it after each statement ends, so a statement
        // that is already running finishes first.
        m_ScriptCanceled = true;
    }

    /**
     * Token 30 yields a bare Attribute; token 36 lets nvsramOffset parse the whole offset
     * construct, which it begins by consuming that 36 itself.
     */
    final public Attribute contAttribute() throws ParseException {
        int offset;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 30:
                jj_consume_token(30);
                {
                    return new Attribute(7);
                }
            case 36:
                offset = nvsramOffset();
                {
                    return new NVSRAMAttribute(offset);
                }
            default:
                jj_la1[35] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Collects one or more attributes into m_AttributeList. The loop continues while the next kind
     * is 30 or 36, the two tokens that can start contAttribute, and returns on anything else
     * without consuming it.
     */
    final public void contAttributeList() throws ParseException {
        Attribute pair;
        while (true) {
            pair = contAttribute();
            m_AttributeList.addElement(pair);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 30:
                case 36:
                    break;
                default:
                    jj_la1[34] = jj_gen;
                    return;
            }
        }
    }

    /**
     * Collects one or more controller attribute/value pairs into m_AttributePairList, continuing
     * while the next token is 30, 32 or 36, the kinds that contAttributeValuePair accepts.
     */
    final public void contAttributeValueList() throws ParseException {
        Attribute attrVal;
        label_6: while (true) {
            attrVal = contAttributeValuePair();
            m_AttributePairList.addElement(attrVal);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 30:
                case 32:
                case 36:
                    break;
                default:
                    jj_la1[14] = jj_gen;
                    break label_6;
            }
        }
    }

    /**
     * Builds one controller attribute/value pair. After an NVSRAM offset and token 100, the value
     * is either one byte or a mask byte, token 97 and a value byte; tokens 32 and 30 instead carry
     * a raw string image.
     */
    final public Attribute contAttributeValuePair() throws ParseException {
        byte byteVal;
        byte bMs, bLs;
        NVSRAMAttribute nv;
        int nvsramOffset = 0;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 36:
                // nvsramOffset consumes the 36 and the bracketed offset, and it rejects anything
                // outside 0 to 63 before the value is read.
                nvsramOffset = nvsramOffset();
                jj_consume_token(100);
                // Two-token lookahead: a number followed by 97 selects the mask/value form. A lone
                // number falls through to the single-byte branch, where 79 and 101 are the
                // accepted starts.
                if (jj_2_10(2)) {
                    // mask, value
                    bMs = byteValue();
                    jj_consume_token(97);
                    bLs = byteValue();
                    // The first byte becomes the mask and the second the value, so input shaped
                    // like "0xF0 97 0x10" gives mask 0xF0 and value 0x10.
                    nv = new NVSRAMAttribute(nvsramOffset);
                    nv.setValue(bLs);
                    nv.setMask(bMs);
                    nv.setValue(bLs);
                    {
                        return nv;
                    }
                } else {
                    switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                        case 79:
                        case 101:
                            byteVal = byteValue();
                            nv = new NVSRAMAttribute(nvsramOffset);
                            nv.setValue(byteVal);
                            {
                                return nv;
                            }
                        default:
                            jj_la1[15] = jj_gen;
                            jj_consume_token(-1);
                            throw new ParseException();
                    }
                }
            case 32:
                // The value is the raw image of the 40 token; it does not go through
                // stringLiteral, so any quote characters in that image are kept.
                jj_consume_token(32);
                jj_consume_token(100);
                jj_consume_token(40);
                {
                    Attribute ret = new StringAttributeValuePair(0,
                            token.image);
                    return ret;
                }
            case 30:
                jj_consume_token(30);
                jj_consume_token(100);
                jj_consume_token(64);
                {
                    Attribute ret = new StringAttributeValuePair(7,
                            token.image);
                    return ret;
                }
            default:
                jj_la1[16] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Returns the image of token 26 or 25 as-is; setControllerStatement, showControllerStatement,
     * createVolumeAttributeValuePair and volGroupAttributeValuePair all use it.
     */
    final public String controllerSpec() throws ParseException {
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 26:
                jj_consume_token(26);
                {
                    return token.image;
                }
            case 25:
                jj_consume_token(25);
                {
                    return token.image;
                }
            default:
                jj_la1[10] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Parses 12 23 21, then a count token between 93 and 94, then one or more volume attributes,
     * then the terminating 95. The count is parsed as a decimal int.
     */
    final public void createAutoVolumeStatement() throws ParseException, ScriptException {
        Token count;
        jj_consume_token(12);
        jj_consume_token(23);
        jj_consume_token(21);
        jj_consume_token(93);
        count = jj_consume_token(79);
        jj_consume_token(94);
        createVolumeAttributeValueList();
        jj_consume_token(95);
        // Parsing and validation always run; only the executor call is skipped in syntax-check
        // mode. The same guard appears in every statement that acts on the executor except
        // onErrorStatement.
        if (!m_SyntaxCheckOnly) {
            m_Executor.createVolumeAuto(Integer.parseInt(count.image),
                    m_AttributePairList);
        }
    }

    /**
     * Creates a volume inside an existing group: 12 23 24, the group number between 93 and 94, the
     * attributes, then 95.
     */
    final public void createFreeExtentVolumeStatement() throws ParseException, ScriptException {
        int VolumeGroupSpec;
        jj_consume_token(12);
        jj_consume_token(23);
        jj_consume_token(24);
        jj_consume_token(93);
        VolumeGroupSpec = volumeGroupSpec();
        jj_consume_token(94);
        createVolumeAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.createVolumeOnExistingGroup(VolumeGroupSpec,
                    m_AttributePairList);
        }
    }

    /**
     * Manual creation accepts 19 or 20 as the third token, then takes an explicit drive list
     * between 93 and 94 that fills m_DriveList for the executor.
     */
    final public void createManualVolumeStatement() throws ParseException, ScriptException {
        jj_consume_token(12);
        jj_consume_token(23);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 19:
                jj_consume_token(19);
                break;
            case 20:
                jj_consume_token(20);
                break;
            default:
                jj_la1[7] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(93);
        driveList();
        jj_consume_token(94);
        createVolumeAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.createVolumeManual(m_DriveList, m_AttributePairList);
        }
    }

    /**
     * Adds pairs to m_AttributePairList while the next kind is one of the six tokens that
     * createVolumeAttributeValuePair handles, so at least one attribute is required.
     */
    final public void createVolumeAttributeValueList() throws ParseException {
        Attribute attrVal;
        label_7: while (true) {
            attrVal = createVolumeAttributeValuePair();
            m_AttributePairList.addElement(attrVal);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 34:
                case 48:
                case 65:
                case 70:
                case 73:
                case 76:
                    break;
                default:
                    jj_la1[26] = jj_gen;
                    break label_7;
            }
        }
    }

    /**
     * Each branch consumes an attribute token, then token 100, then the value, and wraps the value
     * in a typed pair with a fixed id. The capacity branch also records a unit modifier.
     */
    final public Attribute createVolumeAttributeValuePair() throws ParseException {
        CapacityAttributeValuePair cval1;
        Token modifier = null;
        Attribute ret;
        int raidLevel;
        String fileName = null;
        String controllerSpec = null;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 48:
                jj_consume_token(48);
                cval1 = new CapacityAttributeValuePair(20);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 82:
                        jj_consume_token(82);
                        break;
                    case 79:
                        jj_consume_token(79);
                        break;
                    default:
                        jj_la1[27] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                // The Double constructor accepts both accepted image forms, so "10" becomes 10.0
                // and "2.5" stays 2.5.
                cval1.setValue(new Double(token.image));
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 49:
                        modifier = jj_consume_token(49);
                        break;
                    default:
                        jj_la1[28] = jj_gen;
                        break;
                }
                // An absent unit token (49) leaves modifier null, and the default unit name comes
                // from the resource bundle rather than from the script.
                if (modifier == null) {
                    cval1.setCapacityModifier(Resource.getString(
                            "SE_CAPACITY_MODIFIER_BYTES"));
                } else {
                    cval1.setCapacityModifier(modifier.image);
                }
                ret = cval1;
                {
                    return ret;
                }
            case 73:
                jj_consume_token(73);
                jj_consume_token(100);
                // raidLevel rejects any level other than 0, 1, 3 or 5 before the pair is built.
                raidLevel = raidLevel();
                ret = new IntegerAttributeValuePair(26,
                        raidLevel);
                {
                    return ret;
                }
            case 70:
                jj_consume_token(70);
                jj_consume_token(100);
                // This integer is read with a decimal parse only; a value the tokenizer delivers
                // in another form surfaces as NumberFormatException, which execute(boolean) turns
                // into a parse error.
                jj_consume_token(79);
                ret = new IntegerAttributeValuePair(14,
                        Integer.parseInt(token.image));
                {
                    return ret;
                }
            case 34:
                jj_consume_token(34);
                jj_consume_token(100);
                fileName = stringLiteral();
                ret = new StringAttributeValuePair(13,
                        fileName);
                {
                    return ret;
                }
            case 65:
                jj_consume_token(65);
                jj_consume_token(100);
                controllerSpec = controllerSpec();
                ret = new StringAttributeValuePair(12,
                        controllerSpec);
                {
                    return ret;
                }
            case 76:
                jj_consume_token(76);
                jj_consume_token(100);
                // The raw image of token 77 becomes the string value, without any quote stripping.
                jj_consume_token(77);
                ret = new StringAttributeValuePair(29,
                        token.image);
                {
                    return ret;
                }
            default:
                jj_la1[29] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * All three forms begin 12 23, so the third token decides. jj_2_2(3) checks for 19 or 20
     * (manual) and jj_2_3(3) for 24 (existing group); otherwise a leading 12 falls to the
     * automatic form, which then requires 23 and 21.
     */
    final public void createVolumeStatement() throws ParseException, ScriptException {
        if (jj_2_2(3)) {
            createManualVolumeStatement();
        } else {
            if (jj_2_3(3)) {
                createFreeExtentVolumeStatement();
            } else {
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 12:
                        createAutoVolumeStatement();
                        break;
                    default:
                        jj_la1[4] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
            }
        }
    }

    final public void deleteStatement() throws ParseException, ScriptException {
        // Two tokens decide: 10 followed by 23 selects the volume delete. Any other second token
        // falls to the group branch when the first is 10, and that branch then requires 24.
        if (jj_2_1(2)) {
            deleteVolumeStatement();
        } else {
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 10:
                    deleteVolumeGroupStatement();
                    break;
                default:
                    jj_la1[3] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
        }
    }

    /**
     * Reads the group number as a decimal int between 93 and 94, requires 95, and only then calls
     * the executor, so a malformed tail deletes nothing.
     */
    final public void deleteVolumeGroupStatement() throws ParseException, ScriptException {
        int VolumeGroupSpec = -1;
        jj_consume_token(10);
        jj_consume_token(24);
        jj_consume_token(93);
        VolumeGroupSpec = volumeGroupSpec();
        jj_consume_token(94);
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.deleteVolumeGroup(VolumeGroupSpec);
        }
    }

    /**
     * The volume is named by volumeSpec, which returns either a quote-stripped literal or the raw
     * image of token 86.
     */
    final public void deleteVolumeStatement() throws ParseException, ScriptException {
        String VolumeSpec = null;
        jj_consume_token(10);
        jj_consume_token(23);
        jj_consume_token(93);
        VolumeSpec = volumeSpec();
        jj_consume_token(94);
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.deleteVolume(VolumeSpec);
        }
    }

    /**
     * Token 37 targets NVSRAM and 38 targets firmware; the path is a quoted literal with its
     * quotes removed by stringLiteral.
     */
    final public void downloadSArrayStatement() throws ParseException, ScriptException {
        String filepath = null;
        int fileDestination = 0;
        jj_consume_token(11);
        jj_consume_token(22);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 37:
                jj_consume_token(37);
                fileDestination = CompatibilityChecker.NVSRAM;
                break;
            case 38:
                jj_consume_token(38);
                fileDestination = CompatibilityChecker.FIRMWARE;
                break;
            default:
                jj_la1[8] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(100);
        filepath = stringLiteral();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            // If the executor fails, the script is marked canceled and the exception gets the end
            // column of the text read so far before it is rethrown. Because it is rethrown,
            // statementList ends by exception, not through its cancel check.
            try {
                m_Executor.downloadControllerFirmware(filepath,
                        fileDestination);
            } catch (ScriptException e) {
                // End of script, don't execute anymore
                cancel();
                e.setColumn(m_CharStream.getEndColumn());
                throw e;
            }
        }
    }

    final public void downloadStatement() throws ParseException, ScriptException {
        // The only download form, so this method simply delegates.
        downloadSArrayStatement();
    }

    /**
     * Consumes a single token 32 and returns a bare Attribute with id 0; volGroupAttribute and
     * volumeAttribute have the same body.
     */
    final public Attribute driveAttribute() throws ParseException {
        jj_consume_token(32);
        Attribute ret;
        {
            ret = new Attribute(0);
            return ret;
        }
    }

    /**
     * Collects one or more drive attributes into m_AttributeList while the next token is 32.
     */
    final public void driveAttributeList() throws ParseException {
        Attribute attrValList;
        label_8: while (true) {
            attrValList = driveAttribute();
            m_AttributeList.addElement(attrValList);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 32:
                    break;
                default:
                    jj_la1[38] = jj_gen;
                    break label_8;
            }
        }
    }

    /**
     * Gathers one or more drive pairs, looping while the next token is 57, the only start
     * driveAttributeValuePair accepts.
     */
    final public void driveAttributeValueList() throws ParseException {
        Attribute attrVal;
        label_9: while (true) {
            attrVal = driveAttributeValuePair();
            m_AttributePairList.addElement(attrVal);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 57:
                    break;
                default:
                    jj_la1[31] = jj_gen;
                    break label_9;
            }
        }
    }

    /**
     * Expects 57, 100 and then token 9, and builds the boolean pair from the 9 token's image.
     */
    final public Attribute driveAttributeValuePair() throws ParseException {
        BooleanAttributeValuePair ret;
        jj_consume_token(57);
        jj_consume_token(100);
        jj_consume_token(9);
        {
            ret = new BooleanAttributeValuePair(11,
                    token.image);
            return ret;
        }
    }

    /**
     * Reads one or more drive specs into m_DriveList with nothing between them; the loop continues
     * while the next token is 79 or 101, the kinds driveSpec accepts first.
     */
    final public void driveList() throws ParseException {
        TraySlot driveSpecToken;
        label_10: while (true) {
            driveSpecToken = driveSpec();
            m_DriveList.addElement(driveSpecToken);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 79:
                case 101:
                    break;
                default:
                    jj_la1[12] = jj_gen;
                    break label_10;
            }
        }
    }

    /**
     * Parses a drive specification made of a tray number and a slot number
     * @return a TraySlot object
     * @throws ParseException
     */
    final public TraySlot driveSpec() throws ParseException {
        // The tray may be token 79 or 101, while the slot after 97 must be 79. Both images are
        // parsed as decimal, so tray image "2" and slot image "5" give tray 2 and slot 5.
        TraySlot slot = new TraySlot();
        Token enclosure = null;
        Token slotToken = null;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                enclosure = jj_consume_token(79);
                break;
            case 101:
                enclosure = jj_consume_token(101);
                break;
            default:
                jj_la1[13] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(97);
        slotToken = jj_consume_token(79);
        slot.setTray(Integer.parseInt(enclosure.image));
        slot.setSlot(Integer.parseInt(slotToken.image));
        {
            return slot;
        }
    }

    /**
     * Executes the script.
     * @return 1 if the script was canceled, 0 otherwise
     */
    final public int execute() throws ParseException, ScriptException {
        // Parses the whole remaining input through statementList; no flags are reset here, so
        // callers normally use execute(boolean).
        int aborted = 0;
        aborted = statementList();
        {
            return aborted;
        }
    }

    /**
     * Executes the script. This method catches any <code>TokenMgrError</code>, and the
     * <code>NumberFormatException</code> of a hexadecimal number where a decimal one is read,
     * and rethrows it as a ParseException.
     * @param syntaxCheckOnly If true, it only checks the syntax of the script and
     * will not execute any statements
     * @return 1 if the script was canceled, 0 otherwise
     */
    public int execute(boolean syntaxCheckOnly) throws ScriptException {
        int aborted = 0; // 1 if script was canceled

        // Both flags are set before parsing starts, so a previous cancel does not carry over into
        // this run.
        m_SyntaxCheckOnly = syntaxCheckOnly;
        m_ScriptCanceled = false;

        // Every run starts with stop-on-error off; an ON ERROR statement in the script can change
        // it for the statements that follow it.
        m_Executor.setStopOnError(false);

        try {
            aborted = execute();
        } catch (TokenMgrError errToken) {
            // Translate the error message and throw a ParseException object
            String message = errToken.getMessage();

            // Tokenizer errors keep their own message, so the caller sees a single ParseException
            // type for lexical and syntax problems alike.
            throw new ParseException(message);
        } catch (NumberFormatException e) {
            // Only a byte value and an NVSRAM offset may be written in hexadecimal.
            Object[] args = { new Integer(getLine()) };
            // The reported line is the end line of the text read so far, found through getLine.
            throw new ParseException(MessageFormat.format(Resource.getString("SE_PARSE_EXCEPTION_DECIMAL_ONLY"), args));
        }

        return aborted;
    }

    /** Generate ParseException. */
    public final ParseException generateParseException() {
        // Builds the list of expected token sequences from three sources: the kind a failed
        // consume asked for, every choice point that failed at the current generation, and
        // replayed lookaheads.
        jj_expentries.removeAllElements();
        boolean[] la1tokens = new boolean[102];
        for (int i = 0; i < 102; i++) {
            la1tokens[i] = false;
        }
        // jj_consume_token stores the kind it wanted here. Consumes with kind -1 leave it
        // negative, so for them only the choice-point bits contribute.
        if (jj_kind >= 0) {
            la1tokens[jj_kind] = true;
            jj_kind = -1;
        }
        for (int i = 0; i < 43; i++) {
            // Only choice points stamped with the current generation failed at the current token;
            // older stamps belong to choices made before later tokens were consumed.
            if (jj_la1[i] == jj_gen) {
                // The table bits map to kinds, for example bit 3 of jj_la1_1 stands for kind 35
                // and bit 5 of jj_la1_2 for kind 69.
                for (int j = 0; j < 32; j++) {
                    if ((jj_la1_0[i] & (1 << j)) != 0) {
                        la1tokens[j] = true;
                    }
                    if ((jj_la1_1[i] & (1 << j)) != 0) {
                        la1tokens[32 + j] = true;
                    }
                    if ((jj_la1_2[i] & (1 << j)) != 0) {
                        la1tokens[64 + j] = true;
                    }
                    if ((jj_la1_3[i] & (1 << j)) != 0) {
                        la1tokens[96 + j] = true;
                    }
                }
            }
        }
        // Each expected kind becomes its own one-token sequence in jj_expentries.
        for (int i = 0; i < 102; i++) {
            if (la1tokens[i]) {
                jj_expentry = new int[1];
                jj_expentry[0] = i;
                jj_expentries.addElement(jj_expentry);
            }
        }
        // Replaying lookaheads adds multi-token sequences; the call with position 0 afterwards
        // stores the last pending sequence.
        jj_endpos = 0;
        jj_rescan_token();
        jj_add_error_token(0, 0);
        int[][] exptokseq = new int[jj_expentries.size()][];
        for (int i = 0; i < jj_expentries.size(); i++) {
            exptokseq[i] = (int[]) jj_expentries.elementAt(i);
        }
        // The exception receives the last consumed token, the expected sequences and the token
        // image table, from which it forms its message.
        return new ParseException(token, exptokseq, tokenImage);
    }

    /**
     * Translates a cache flush modifier into the appropriate cache flush modifier value
     * @param  value The value
     */
    private int getCacheFlushModifierValue(double value) {
        // Maps a flush time in seconds to a CacheFlushModifier code by exact comparison; -1 marks
        // an unsupported value, and cacheFlushValue turns that into a parse error. For example,
        // 0.0 gives immediate, 1.5 gives 1500 ms and 4.0 gives -1.
        int cacheFlushModifier = -1; // target cache flush modifier value

        if (value == 0.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_IMMEDIATE;
        } else if (value == 0.25D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_250_MSEC;
        } else if (value == 0.50D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_500_MSEC;
        } else if (value == 0.75D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_750_MSEC;
        } else if (value == 1.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_1_SEC;
        } else if (value == 1.5D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_1500_MSEC;
        } else if (value == 2.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_2_SEC;
        } else if (value == 5.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_5_SEC;
        } else if (value == 10.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_10_SEC;
        } else if (value == 20.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_20_SEC;
        } else if (value == 60.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_60_SEC;
        } else if (value == 120.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_120_SEC;
        } else if (value == 300.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_300_SEC;
        } else if (value == 1200.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_1200_SEC;
        } else if (value == 3600.0D) {
            cacheFlushModifier = CacheFlushModifier.CACHE_FLUSH_3600_SEC;
        } else {
            cacheFlushModifier = -1;
        }

        return cacheFlushModifier;
    }

    // Gets the current end line of the character stream
    int getLine() {
        // Uses the end line of the character stream, so the reported line is where the last token
        // read ends.
        return m_CharStream.getEndLine();
    }

    /**
     * Advances past one token unconditionally, reusing a token already fetched by a peek or
     * lookahead when one is linked; it also clears the peek cache and bumps the generation, as a
     * matching consume does.
     */
    public final Token getNextToken() {
        if (token.next != null) {
            token = token.next;
        } else {
            token = token.next = token_source.getNextToken();
        }
        jj_ntk = -1;
        jj_gen++;
        return token;
    }

    public final Token getToken(int index) {
        // Walks index links forward without moving the parse position, fetching tokens as needed;
        // index 0 returns the current token, and when lookingAhead is true the walk starts from
        // the scan position.
        Token t = lookingAhead ? jj_scanpos : token;
        for (int i = 0; i < index; i++) {
            if (t.next != null) {
                t = t.next;
            } else {
                t = t.next = token_source.getNextToken();
            }
        }
        return t;
    }

    /**
     * Initializes script parser
     */
    public void initialize(CharStream stream) {
        // Gives the next script a clean state: fresh vectors, both flags cleared, and the new
        // stream stored for getLine, before ReInit restarts tokenizing. The executor is left as it
        // is.
        m_AttributePairList = new Vector();
        m_AttributeList = new Vector();
        m_DriveList = new Vector();

        m_SyntaxCheckOnly = false;
        m_ScriptCanceled = false;

        m_CharStream = stream;

        ReInit(stream);
    }

    /**
     * Every jj_2_K routine follows this pattern: set the token budget, start scanning at the
     * current token, negate the jj_3 result (true means no match), and save the attempt in slot
     * K-1 for error reporting.
     */
    final private boolean jj_2_1(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_1();
        jj_save(0, xla);
        return retval;
    }

    /**
     * Used by contAttributeValuePair; slot 9 is replayed by case 9 of jj_rescan_token.
     */
    final private boolean jj_2_10(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_10();
        jj_save(9, xla);
        return retval;
    }

    /**
     * Used with budget 3 by createVolumeStatement to detect the manual form.
     */
    final private boolean jj_2_2(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_2();
        jj_save(1, xla);
        return retval;
    }

    /**
     * Used with budget 3 by createVolumeStatement to detect creation in an existing group.
     */
    final private boolean jj_2_3(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_3();
        jj_save(2, xla);
        return retval;
    }

    /**
     * jj_2_4 to jj_2_7 serve setStatement and jj_2_8 to jj_2_9 serve showStatement, each with a
     * budget of two tokens.
     */
    final private boolean jj_2_4(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_4();
        jj_save(3, xla);
        return retval;
    }

    final private boolean jj_2_5(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_5();
        jj_save(4, xla);
        return retval;
    }

    final private boolean jj_2_6(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_6();
        jj_save(5, xla);
        return retval;
    }

    final private boolean jj_2_7(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_7();
        jj_save(6, xla);
        return retval;
    }

    final private boolean jj_2_8(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_8();
        jj_save(7, xla);
        return retval;
    }

    final private boolean jj_2_9(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_9();
        jj_save(8, xla);
        return retval;
    }

    /**
     * Scans 10 then 23, the start of deleteVolumeStatement. In these scan routines, true means a
     * token did not match.
     */
    final private boolean jj_3R_14() {
        if (jj_scan_token(10)) {
            return true;
        }
        // When the budget is used up exactly at the furthest token scanned, the rest of the
        // pattern is skipped and the scan counts as a match.
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Scans 12, 23, then 19 or 20, the start of createManualVolumeStatement. With budget 3 each
     * new token lowers jj_la, so after 12 23 19 it is 0 and the scan succeeds.
     */
    final private boolean jj_3R_15() {
        if (jj_scan_token(12)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        {
            // The scan position is saved so that, if the first alternative fails, the second can
            // retry from the same token.
            Token xsp = jj_scanpos;
            if (jj_3R_24()) {
                jj_scanpos = xsp;
                if (jj_3R_25()) {
                    return true;
                }
                if (jj_la == 0 && jj_scanpos == jj_lastpos) {
                    return false;
                }
            } else if (jj_la == 0 && jj_scanpos == jj_lastpos) {
                return false;
            }
        }
        return false;
    }

    /**
     * Scans 12 23 24, the start of createFreeExtentVolumeStatement.
     */
    final private boolean jj_3R_16() {
        if (jj_scan_token(12)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(24)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Scans 13 22, the start of setSArrayStatement.
     */
    final private boolean jj_3R_17() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(22)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Scans 13 18, the start of setControllerStatement.
     */
    final private boolean jj_3R_18() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(18)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Scans 13 23, the start of setVolumeStatement.
     */
    final private boolean jj_3R_19() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Scans 13 24, the start of setVolumeGroupStatement.
     */
    final private boolean jj_3R_20() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(24)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Scans 14 22, the start of showSArrayStatement.
     */
    final private boolean jj_3R_21() {
        if (jj_scan_token(14)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(22)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Scans 14 18, the start of showControllerStatement.
     */
    final private boolean jj_3R_22() {
        if (jj_scan_token(14)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(18)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches one number token, trying 79 first and then 101 from the same position, which mirrors
     * the two alternatives byteValue accepts.
     */
    final private boolean jj_3R_23() {
        {
            Token xsp = jj_scanpos;
            if (jj_3R_26()) {
                jj_scanpos = xsp;
                if (jj_3R_27()) {
                    return true;
                }
                if (jj_la == 0 && jj_scanpos == jj_lastpos) {
                    return false;
                }
            } else if (jj_la == 0 && jj_scanpos == jj_lastpos) {
                return false;
            }
        }
        return false;
    }

    final private boolean jj_3R_24() {
        if (jj_scan_token(19)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3R_25() {
        if (jj_scan_token(20)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3R_26() {
        if (jj_scan_token(79)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3R_27() {
        if (jj_scan_token(101)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * jj_3_1 to jj_3_9 each wrap one jj_3R pattern so that jj_rescan_token can replay a lookahead
     * by slot number.
     */
    final private boolean jj_3_1() {
        if (jj_3R_14()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * A number followed by 97 marks the mask/value form. With budget 2, reaching 97 brings jj_la
     * to 0, so scanning stops there.
     */
    final private boolean jj_3_10() {
        if (jj_3R_23()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(97)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_2() {
        if (jj_3R_15()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_3() {
        if (jj_3R_16()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_4() {
        if (jj_3R_17()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_5() {
        if (jj_3R_18()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_6() {
        if (jj_3R_19()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_7() {
        if (jj_3R_20()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_8() {
        if (jj_3R_21()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    final private boolean jj_3_9() {
        if (jj_3R_22()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Builds expected token sequences during rescans; pos is the offset of a scanned token from
     * the current token. Consecutive positions extend the pending sequence, and a jump stores the
     * sequence, if it is new, and starts another.
     */
    private void jj_add_error_token(int kind, int pos) {
        // Positions of 100 or more would write past jj_lasttokens, so they are ignored.
        if (pos >= 100) {
            return;
        }
        // For example, kinds scanned at positions 1, 2 and 3 build a three-kind pending sequence,
        // one entry per call.
        if (pos == jj_endpos + 1) {
            jj_lasttokens[jj_endpos++] = kind;
        } else if (jj_endpos != 0) {
            jj_expentry = new int[jj_endpos];
            for (int i = 0; i < jj_endpos; i++) {
                jj_expentry[i] = jj_lasttokens[i];
            }
            boolean exists = false;
            // Compares the copy with each stored sequence of the same length, element by element,
            // so one sequence reached by two lookaheads is listed once.
            for (Enumeration e = jj_expentries.elements();
                    e.hasMoreElements();) {
                int[] oldentry = (int[]) (e.nextElement());
                if (oldentry.length == jj_expentry.length) {
                    exists = true;
                    for (int i = 0; i < jj_expentry.length; i++) {
                        if (oldentry[i] != jj_expentry[i]) {
                            exists = false;
                            break;
                        }
                    }
                    if (exists) {
                        break;
                    }
                }
            }
            if (!exists) {
                jj_expentries.addElement(jj_expentry);
            }
            // Restarts the pending sequence at this position. Position 0, used by
            // generateParseException, stores the last sequence without starting another.
            if (pos != 0) {
                jj_lasttokens[(jj_endpos = pos) - 1] = kind;
            }
        }
    }

    /** Consume the next token, which must be of the given kind. */
    final private Token jj_consume_token(int kind) throws ParseException {
        // Moves to the next token, fetching it only if no peek or lookahead has linked it yet, and
        // clears the peek cache.
        Token oldToken;
        if ((oldToken = token).next != null) {
            token = token.next;
        } else {
            token = token.next = token_source.getNextToken();
        }
        jj_ntk = -1;
        if (token.kind == kind) {
            // Only a match advances the generation, so jj_la1 stamps made at this token stop
            // counting as current failures once a later token has been accepted.
            jj_gen++;
            // After every 100 matched tokens, saved lookaheads older than the current generation
            // drop their token reference, releasing tokens already passed; their gen also keeps
            // them out of later rescans.
            if (++jj_gc > 100) {
                jj_gc = 0;
                for (int i = 0; i < jj_2_rtns.length; i++) {
                    JJCalls c = jj_2_rtns[i];
                    while (c != null) {
                        if (c.gen < jj_gen) {
                            c.first = null;
                        }
                        c = c.next;
                    }
                }
            }
            return token;
        }
        // On a mismatch the position goes back, but the fetched token stays linked through next,
        // so a later peek or consume reuses it.
        token = oldToken;
        jj_kind = kind;
        throw generateParseException();
    }

    /**
     * One saved lookahead attempt: the generation it reached, the token it started from, its token
     * budget, and the next attempt in the same slot.
     */
    static final class JJCalls {
        int gen;
        Token first;
        int arg;
        JJCalls next;
    }

    final private int jj_ntk() {
        // Peeks the next kind, fetching the token if needed, and caches it in jj_ntk until the
        // next consume or getNextToken.
        if ((jj_nt = token.next) == null) {
            return (jj_ntk = (token.next =
                    token_source.getNextToken()).kind);
        } else {
            return (jj_ntk = jj_nt.kind);
        }
    }

    /** Final clean-up method to wrap up bad ends in the parsing. */
    private final void jj_rescan_token() {
        // While jj_rescan is true, jj_scan_token reports every token it examines to
        // jj_add_error_token.
        jj_rescan = true;
        for (int i = 0; i < 10; i++) {
            JJCalls p = jj_2_rtns[i];
            do {
                // Replays only attempts whose recorded generation is past the current one, meaning
                // they looked beyond the token where parsing failed; each is rerun from its saved
                // start and budget.
                if (p.gen > jj_gen) {
                    jj_la = p.arg;
                    jj_lastpos = jj_scanpos = p.first;
                    switch (i) {
                        case 0:
                            jj_3_1();
                            break;
                        case 1:
                            jj_3_2();
                            break;
                        case 2:
                            jj_3_3();
                            break;
                        case 3:
                            jj_3_4();
                            break;
                        case 4:
                            jj_3_5();
                            break;
                        case 5:
                            jj_3_6();
                            break;
                        case 6:
                            jj_3_7();
                            break;
                        case 7:
                            jj_3_8();
                            break;
                        case 8:
                            jj_3_9();
                            break;
                        case 9:
                            jj_3_10();
                            break;
                    }
                }
                p = p.next;
            } while (p != null);
        }
        jj_rescan = false;
    }

    /**
     * Records a lookahead attempt in slot index: the node is reused unless it is still needed, in
     * which case a new one is chained on.
     */
    final private void jj_save(int index, int xla) {
        JJCalls p = jj_2_rtns[index];
        // Nodes whose generation is still ahead of the current one are kept for rescans; the loop
        // walks past them and appends a fresh node at the end of the chain.
        while (p.gen > jj_gen) {
            if (p.next == null) {
                p = p.next = new JJCalls();
                break;
            }
            p = p.next;
        }
        // xla minus the remaining budget counts the tokens newly scanned: with budget 3 and three
        // tokens scanned, jj_la ends at 0 and gen is jj_gen + 3.
        p.gen = jj_gen + xla - jj_la;
        p.first = token;
        p.arg = xla;
    }

    final private boolean jj_scan_token(int kind) {
        // Scanning the furthest token so far spends one unit of budget and may fetch a token;
        // stepping over tokens already scanned by an earlier alternative costs nothing.
        if (jj_scanpos == jj_lastpos) {
            jj_la--;
            if (jj_scanpos.next == null) {
                jj_lastpos = jj_scanpos =
                        jj_scanpos.next = token_source.getNextToken();
            } else {
                jj_lastpos = jj_scanpos = jj_scanpos.next;
            }
        } else {
            jj_scanpos = jj_scanpos.next;
        }
        // The loop counts links from the current token to the scan position; a token two links
        // ahead is reported at position 2.
        if (jj_rescan) {
            int i = 0;
            Token tok = token;
            while (tok != null && tok != jj_scanpos) {
                i++;
                tok = tok.next;
            }
            if (tok != null) {
                jj_add_error_token(kind, i);
            }
        }
        // Returns true on mismatch, the convention all jj_3 routines follow.
        return (jj_scanpos.kind != kind);
    }

    /**
     * Parses 36, then a number between 93 and 94, as an NVSRAM offset in the range 0 to 63.
     */
    final public int nvsramOffset() throws ParseException {
        Object[] args = new Object[1];
        int iValue = 0;
        Token whole;
        // offsets must be below this value
        int maxVal = 64;
        jj_consume_token(36);
        jj_consume_token(93);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                whole = jj_consume_token(79);
                break;
            case 101:
                whole = jj_consume_token(101);
                break;
            default:
                jj_la1[39] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(94);
        // Hex and decimal forms are both accepted, so "0x3F" and "63" give the same offset.
        if (whole.image.toLowerCase().startsWith("0x")) {
            iValue = Integer.parseInt(whole.image.substring(2), 16);
        } else {
            iValue = Integer.parseInt(whole.image);
        }
        // maxVal is exclusive: "0x40", which is 64, fails with the invalid-offset message and line
        // number.
        if ((iValue < 0) || (iValue >= maxVal)) {
            args[0] = new Integer(getLine());
            String errMsg = MessageFormat.format(Resource.
                    getString("SE_PARSE_EXCEPTION_INVALID_NVSRAM_OFFSET"),
                    args);
            m_ParseException = new ParseException(errMsg);
            throw m_ParseException;
        }
        {
            return iValue;
        }
    }

    /**
     * Executes the ON ERROR statement
     * @throws ParseException
     */
    final public void onErrorStatement() throws ParseException {
        // Token 29 turns stop-on-error on and 28 turns it off; the required 95 is consumed before
        // the executor is told.
        boolean stopOnError = false;
        jj_consume_token(16);
        jj_consume_token(15);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 29:
                jj_consume_token(29);
                stopOnError = true;
                break;
            case 28:
                jj_consume_token(28);
                stopOnError = false;
                break;
            default:
                jj_la1[2] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(95);
        // Unlike other statements, this has no syntax-check guard, so the executor receives the
        // setting in syntax-check runs as well.
        m_Executor.setStopOnError(stopOnError);
    }

    /**
     * Accepts only levels 0, 1, 3 and 5: "2" raises the invalid-RAID-level error. Either number
     * token is parsed as decimal, so an image that is not plain decimal leads to
     * NumberFormatException, reported by execute(boolean).
     */
    final public int raidLevel() throws ParseException {
        Object[] args = new Object[1];
        Token num;
        int iValue;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                num = jj_consume_token(79);
                break;
            case 101:
                num = jj_consume_token(101);
                break;
            default:
                jj_la1[40] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        iValue = Integer.parseInt(num.image);
        if ((iValue != 0) && (iValue != 1)
                && (iValue != 3)
                && (iValue != 5)) {
            args[0] = new Integer(getLine());
            String errMsg = MessageFormat.format(Resource.
                    getString("SE_PARSE_EXCEPTION_INVALID_RAID_LEVEL"),
                    args);
            m_ParseException = new ParseException(errMsg);
            throw m_ParseException;
        }
        {
            return iValue;
        }
    }

    /**
     * Each of the three accepted tokens (42, 33, 35) maps to a bare Attribute with its own fixed
     * id.
     */
    final public Attribute sArrayAttribute() throws ParseException {
        Attribute ret;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 42:
                jj_consume_token(42);
                {
                    ret = new Attribute(1);
                    return ret;
                }
            case 33:
                jj_consume_token(33);
                {
                    ret = new Attribute(8);
                    return ret;
                }
            case 35:
                jj_consume_token(35);
                {
                    ret = new Attribute(9);
                    return ret;
                }
            default:
                jj_la1[33] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Gathers one or more storage array attributes into m_AttributeList while the next token is
     * 33, 35 or 42.
     */
    final public void sArrayAttributeList() throws ParseException {
        Attribute attrVal;
        label_11: while (true) {
            attrVal = sArrayAttribute();
            m_AttributeList.addElement(attrVal);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 33:
                case 35:
                case 42:
                    break;
                default:
                    jj_la1[32] = jj_gen;
                    break label_11;
            }
        }
    }

    /**
     * Loops while the next kind is one of the ten tokens sArrayAttributeValuePair accepts, so the
     * statement needs at least one pair.
     */
    final public void sArrayAttributeValueList() throws ParseException {
        Attribute attrVal;
        label_12: while (true) {
            attrVal = sArrayAttributeValuePair();
            m_AttributePairList.addElement(attrVal);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 72:
                case 39:
                case 41:
                case 52:
                case 50:
                case 67:
                case 61:
                case 44:
                case 51:
                case 34:
                    break;
                default:
                    jj_la1[17] = jj_gen;
                    break label_12;
            }
        }
    }

    /**
     * Every branch reads an attribute token and token 100, then a value whose form depends on the
     * attribute, and returns a typed pair with a fixed id.
     */
    final public Attribute sArrayAttributeValuePair() throws ParseException {
        Object[] args = new Object[1];
        IntegerAttributeValuePair ival;
        BooleanAttributeValuePair bval;
        int iValue;
        Token bLit;
        Attribute ret;
        String sValue = null;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 34:
                jj_consume_token(34);
                jj_consume_token(100);
                sValue = stringLiteral();
                ret = new StringAttributeValuePair(13,
                        sValue);
                {
                    return ret;
                }
            case 61:
                jj_consume_token(61);
                jj_consume_token(100);
                // Token 53 stands for value 0, while a number token gives its decimal value, so
                // both paths yield the same integer pair type.
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 53:
                        jj_consume_token(53);
                        ival = new IntegerAttributeValuePair(21);
                        ival.setValue(0);
                        ret = ival;
                        {
                            return ret;
                        }
                    case 79:
                        jj_consume_token(79);
                        iValue = Integer.parseInt(token.image);
                        ival = new IntegerAttributeValuePair(21);
                        ival.setValue(iValue);
                        ret = ival;
                        {
                            return ret;
                        }
                    default:
                        jj_la1[18] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
            case 67:
                jj_consume_token(67);
                jj_consume_token(100);
                sValue = stringLiteral();
                ret = new StringAttributeValuePair(30,
                        sValue);
                {
                    return ret;
                }
            case 52:
                jj_consume_token(52);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 101:
                        jj_consume_token(101);
                        break;
                    case 79:
                        jj_consume_token(79);
                        break;
                    default:
                        jj_la1[20] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                iValue = Integer.parseInt(token.image);
                // Values from 0 to 100 pass: "100" is accepted and "101" raises the demand-flush
                // error with the current line.
                if ((iValue < 0) || (iValue > 100)) {
                    args[0] = new Integer(getLine());
                    String errMsg = MessageFormat.format(Resource.
                            getString("SE_PARSE_EXCEPTION_INVALID_DEMAND_FLUSH_VALUE"),
                            args);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }
                ival = new IntegerAttributeValuePair(24);
                ival.setValue(iValue);
                ret = ival;
                {
                    return ret;
                }
            case 50:
                jj_consume_token(50);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(31,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 51:
                jj_consume_token(51);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 101:
                        jj_consume_token(101);
                        break;
                    case 79:
                        jj_consume_token(79);
                        break;
                    default:
                        jj_la1[19] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                iValue = Integer.parseInt(token.image);
                // Uses the same range and the same demand-flush message key as the branch above,
                // but stores the value under a different pair id.
                if ((iValue < 0) || (iValue > 100)) {
                    args[0] = new Integer(getLine());
                    String errMsg = MessageFormat.format(Resource.
                            getString("SE_PARSE_EXCEPTION_INVALID_DEMAND_FLUSH_VALUE"),
                            args);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }
                ival = new IntegerAttributeValuePair(22);
                ival.setValue(iValue);
                ret = ival;
                {
                    return ret;
                }
            case 44:
                jj_consume_token(44);
                jj_consume_token(100);
                jj_consume_token(79);
                iValue = Integer.parseInt(token.image);
                ival = new IntegerAttributeValuePair(3,
                        iValue);
                ret = ival;
                {
                    return ret;
                }
            case 39:
                jj_consume_token(39);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(10,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 41:
                jj_consume_token(41);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(1,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 72:
                jj_consume_token(72);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(23,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            default:
                jj_la1[21] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Sets the CommandExecutor of the parser to <code>executor</code>
     * @param executor The CommandExecutor object to be set
     */
    public void setCommandExecutor(CommandExecutor executor) {
        // Only replaces the executor; unlike the two-argument constructor, it does not call
        // setParser on the new executor.
        m_Executor = executor;
    }

    /** Set controller attributes */
    final public void setControllerStatement() throws ParseException, ScriptException {
        // Reads the controller between 93 and 94, then one or more controller attribute/value
        // pairs, then 95, and passes both to the executor.
        String controllerSpec = null;
        jj_consume_token(13);
        jj_consume_token(18);
        jj_consume_token(93);
        controllerSpec = controllerSpec();
        jj_consume_token(94);
        contAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.setController(controllerSpec, m_AttributePairList);
        }
    }

    /** Parses set drive statement */
    final public void setDriveStatement() throws ParseException, ScriptException {
        // Accepts 19 or 20 after 13, then a drive list between 93 and 94 and the drive attribute
        // pairs; the executor receives m_DriveList and m_AttributePairList together.
        jj_consume_token(13);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 19:
                jj_consume_token(19);
                break;
            case 20:
                jj_consume_token(20);
                break;
            default:
                jj_la1[9] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(93);
        driveList();
        jj_consume_token(94);
        driveAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.setDrives(m_DriveList, m_AttributePairList);
        }
    }

    /** Set sArray attributes */
    final public void setSArrayStatement() throws ParseException, ScriptException {
        // No bracketed target: the attribute pairs follow 13 22 directly and end at 95.
        jj_consume_token(13);
        jj_consume_token(22);
        sArrayAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.setSArray(m_AttributePairList);
        }
    }

    /**
     * Execute the SET statement
     * @throws ParseException
     * @throws ScriptException
     */
    final public void setStatement() throws ParseException, ScriptException {
        // Two-token lookaheads pick the form from the token after 13: 22, 18, 23 or 24. Any other
        // second token leaves setDriveStatement, which accepts 19 or 20 there.
        if (jj_2_4(2)) {
            setSArrayStatement();
        } else {
            if (jj_2_5(2)) {
                setControllerStatement();
            } else {
                if (jj_2_6(2)) {
                    setVolumeStatement();
                } else {
                    if (jj_2_7(2)) {
                        setVolumeGroupStatement();
                    } else {
                        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                            case 13:
                                setDriveStatement();
                                break;
                            default:
                                jj_la1[5] = jj_gen;
                                jj_consume_token(-1);
                                throw new ParseException();
                        }
                    }
                }
            }
        }
    }

    /**
     * Set volume group attribute
     * @throws ParseException
     * @throws ScriptException
     */
    final public void setVolumeGroupStatement() throws ParseException, ScriptException {
        // The group number is parsed as a decimal int between 93 and 94 before the controller
        // pairs are read.
        int volumeGroupNum = -1;
        jj_consume_token(13);
        jj_consume_token(24);
        jj_consume_token(93);
        volumeGroupNum = volumeGroupSpec();
        jj_consume_token(94);
        volGroupAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.setVolumeGroup(volumeGroupNum, m_AttributePairList);
        }
    }

    /**
     * Set volume attributes
     * @throws ParseException
     * @throws ScriptException
     */
    final public void setVolumeStatement() throws ParseException, ScriptException {
        // Reads the volume name between 93 and 94 and the volume pairs, then runs the executor
        // only outside syntax-check mode.
        String VolumeSpec = "";
        jj_consume_token(13);
        jj_consume_token(23);
        jj_consume_token(93);
        VolumeSpec = volumeSpec();
        jj_consume_token(94);
        volumeAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.setVolumeCommand(VolumeSpec, m_AttributePairList);
        }
    }

    /**
     * Fills m_AttributeList through contAttributeList, so the executor receives bare attributes
     * rather than attribute/value pairs.
     */
    final public void showControllerStatement() throws ParseException, ScriptException {
        String controllerSpec = null;
        jj_consume_token(14);
        jj_consume_token(18);
        jj_consume_token(93);
        controllerSpec = controllerSpec();
        jj_consume_token(94);
        contAttributeList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.showController(controllerSpec,
                    m_AttributeList);
        }
    }

    /**
     * The attribute list follows 14 22 directly with no bracketed target.
     */
    final public void showSArrayStatement() throws ParseException, ScriptException {
        jj_consume_token(14);
        jj_consume_token(22);
        sArrayAttributeList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.showSArray(m_AttributeList);
        }
    }

    /**
     * Show the storage array
     * @throws ParseException
     * @throws ScriptException
     */
    final public void showStatement() throws ParseException, ScriptException {
        // jj_2_8 checks 14 22 and jj_2_9 checks 14 18; any other token after 14 is treated as a
        // quoted string to print.
        if (jj_2_8(2)) {
            showSArrayStatement();
        } else {
            if (jj_2_9(2)) {
                showControllerStatement();
            } else {
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 14:
                        showStringStatement();
                        break;
                    default:
                        jj_la1[6] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
            }
        }
    }

    /**
     * Execute the SHOW STRING statement
     * @throws ParseException
     */
    final public void showStringStatement() throws ParseException {
        // The string's quotes are removed by stringLiteral before the executor shows it.
        jj_consume_token(14);
        String sValue = stringLiteral();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.showString(sValue);
        }
    }

    /**
     * Execute a simple statement
     * @throws ParseException
     * @throws ScriptException
     */
    final public void simpleStatement() throws ParseException, ScriptException {
        // One peek picks the statement family from the first token; the family method then uses
        // deeper lookahead where forms share a prefix.
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 10:
                deleteStatement();
                break;
            case 12:
                createVolumeStatement();
                break;
            case 11:
                downloadStatement();
                break;
            case 13:
                setStatement();
                break;
            case 14:
                showStatement();
                break;
            case 16:
                onErrorStatement();
                break;
            case 17:
                useStatement();
                break;
            default:
                jj_la1[1] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Parses a statement
     * @throws ParseException
     * @throws ScriptException
     */
    final public void statement() throws ParseException, ScriptException {
        // The only statement form, so this method delegates to simpleStatement.
        simpleStatement();
    }

    /**
     * Executes a list of statements.
     * @return 1 if the script is cancelled, 0 otherwise
     */
    final public int statementList() throws ParseException, ScriptException {
        label_13: while (true) {
            // These seven kinds are exactly the cases simpleStatement handles, so the loop stops
            // at the first token that cannot start a statement.
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 13:
                case 14:
                case 16:
                case 17:
                case 10:
                case 11:
                case 12:
                    // After each statement the three shared lists are replaced with new Vector
                    // objects rather than cleared, so a vector already passed to the executor is
                    // not altered by the next statement.
                    statement();

                    // Clear all vectors (prepare for next statement)
                    m_AttributePairList = new Vector();
                    m_AttributeList = new Vector();
                    m_DriveList = new Vector();

                    // Check for cancel
                    if (m_ScriptCanceled) {
                        // Returns 1 at once and leaves the rest of the input unparsed; the
                        // end-of-input check below is skipped in that case.
                        return 1;
                    }

                    break;
                default:
                    jj_la1[0] = jj_gen;
                    break label_13;
            }
        }
        // After the last statement, kind 0 must follow; any other token raises an error whose
        // expected set comes from choice point 0.
        jj_consume_token(0);
        return 0;
    }

    /**
     * Returns the value of the specified string literal
     * @return the string value, sans the quotes
     * @throws ParseException
     */
    final public String stringLiteral() throws ParseException {
        jj_consume_token(85);
        {
            // Drops the first and last characters of the image, so a literal written as "vol1" in
            // quotes yields vol1.
            return token.image.substring(1, token.image.length() - 1);
        }
    }

    /** Use password */
    final public void usePasswordStatement() throws ParseException, ScriptException {
        // Reads token 17, then 67 and a quoted password, then 95, and passes the unquoted text to
        // the executor.
        String password = null;
        jj_consume_token(17);
        jj_consume_token(67);
        password = stringLiteral();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.specifyPassword(password);
        }
    }

    /**
     * Use password
     * @throws ParseException
     */
    final public void useStatement() throws ParseException, ScriptException {
        // The only use form, so this method delegates.
        usePasswordStatement();
    }

    final public Attribute volGroupAttribute() throws ParseException {
        jj_consume_token(32);
        Attribute ret;
        {
            ret = new Attribute(0);
            return ret;
        }
    }

    /**
     * Gathers one or more token-32 attributes into m_AttributeList while the next token is 32.
     */
    final public void volGroupAttributeList() throws ParseException {
        Attribute attrValList;
        label_14: while (true) {
            attrValList = volGroupAttribute();
            m_AttributeList.addElement(attrValList);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 32:
                    break;
                default:
                    jj_la1[37] = jj_gen;
                    break label_14;
            }
        }
    }

    /**
     * Loops while the next token is 65, the only start volGroupAttributeValuePair accepts.
     */
    final public void volGroupAttributeValueList() throws ParseException {
        Attribute attrVal;
        label_15: while (true) {
            attrVal = volGroupAttributeValuePair();
            m_AttributePairList.addElement(attrVal);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 65:
                    break;
                default:
                    jj_la1[30] = jj_gen;
                    break label_15;
            }
        }
    }

    /**
     * Expects 65 and 100, then a controller spec, and stores the raw spec image as a string pair.
     */
    final public Attribute volGroupAttributeValuePair() throws ParseException {
        StringAttributeValuePair ret;
        String controllerSpec = null;
        jj_consume_token(65);
        jj_consume_token(100);
        controllerSpec = controllerSpec();
        ret = new StringAttributeValuePair(12,
                controllerSpec);
        {
            return ret;
        }
    }

    final public Attribute volumeAttribute() throws ParseException {
        jj_consume_token(32);
        Attribute ret;
        {
            ret = new Attribute(0);
            return ret;
        }
    }

    /**
     * Adds one bare attribute per token 32 to m_AttributeList, continuing while the next token is
     * 32.
     */
    final public void volumeAttributeList() throws ParseException {
        Attribute attrValList;
        label_16: while (true) {
            attrValList = volumeAttribute();
            m_AttributeList.addElement(attrValList);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 32:
                    break;
                default:
                    jj_la1[36] = jj_gen;
                    break label_16;
            }
        }
    }

    /**
     * Loops while the next kind is one of the ten tokens volumeAttributeValuePair handles, so a
     * set volume statement needs at least one pair.
     */
    final public void volumeAttributeValueList() throws ParseException {
        Attribute attrVal;
        label_17: while (true) {
            attrVal = volumeAttributeValuePair();
            m_AttributePairList.addElement(attrVal);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 69:
                case 60:
                case 63:
                case 66:
                case 68:
                case 45:
                case 47:
                case 71:
                case 78:
                case 34:
                    break;
                default:
                    jj_la1[22] = jj_gen;
                    break label_17;
            }
        }
    }

    /**
     * Each branch reads an attribute token and token 100, then a boolean token 9, a number, a
     * string, a choice token or a cache flush value, and wraps it in a typed pair with a fixed id.
     */
    final public Attribute volumeAttributeValuePair() throws ParseException {
        IntegerAttributeValuePair ival;
        BooleanAttributeValuePair bval;
        Token bLit;
        Attribute ret;
        String fileName = null;
        int iValue = 0;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 78:
                jj_consume_token(78);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(28,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 71:
                jj_consume_token(71);
                jj_consume_token(100);
                // Five choice tokens map to 0 through 4: 56 gives 0, 55 gives 1, 62 gives 2, 74
                // gives 3 and 75 gives 4.
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 62:
                        jj_consume_token(62);
                        iValue = 2;
                        break;
                    case 74:
                        jj_consume_token(74);
                        iValue = 3;
                        break;
                    case 56:
                        jj_consume_token(56);
                        iValue = 0;
                        break;
                    case 55:
                        jj_consume_token(55);
                        iValue = 1;
                        break;
                    case 75:
                        jj_consume_token(75);
                        iValue = 4;
                        break;
                    default:
                        jj_la1[24] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                ival = new IntegerAttributeValuePair(15);
                ival.setValue(iValue);
                ret = ival;
                {
                    return ret;
                }
            case 68:
                jj_consume_token(68);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(16,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 66:
                jj_consume_token(66);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(17,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 63:
                jj_consume_token(63);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(25,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 60:
                jj_consume_token(60);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(18,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            case 69:
                jj_consume_token(69);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 101:
                        jj_consume_token(101);
                        break;
                    case 79:
                        jj_consume_token(79);
                        break;
                    default:
                        jj_la1[23] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                ival = new IntegerAttributeValuePair(27);
                // Either number token is parsed as decimal; an image that is not plain decimal
                // raises NumberFormatException, which execute(boolean) reports as a decimal-only
                // error.
                ival.setValue(Integer.parseInt(token.image));
                ret = ival;
                {
                    return ret;
                }
            case 34:
                jj_consume_token(34);
                jj_consume_token(100);
                fileName = stringLiteral();
                ret = new StringAttributeValuePair(13,
                        fileName);
                {
                    return ret;
                }
            case 45:
                jj_consume_token(45);
                jj_consume_token(100);
                // cacheFlushValue has already checked the value, so only recognized
                // CacheFlushModifier codes reach this pair.
                iValue = cacheFlushValue();
                ival = new IntegerAttributeValuePair(4);
                ival.setValue(iValue);
                ret = ival;
                {
                    return ret;
                }
            case 47:
                jj_consume_token(47);
                jj_consume_token(100);
                bLit = jj_consume_token(9);
                bval = new BooleanAttributeValuePair(5,
                        bLit.image);
                ret = bval;
                {
                    return ret;
                }
            default:
                jj_la1[25] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Parses a volume group specification
     * @return The volume group number
     * @throws ParseException
     */
    final public int volumeGroupSpec() throws ParseException {
        Token groupNum;
        // Only token 79 is accepted, parsed as decimal.
        groupNum = jj_consume_token(79);
        {
            return Integer.parseInt(groupNum.image);
        }
    }

    /**
     * Parses a volume specification
     * @return The volume name
     * @throws ParseException
     */
    final public String volumeSpec() throws ParseException {
        Token volNum;
        String userLabel = null;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            // Token 85 is a quoted label returned without its quotes, while token 86 is returned
            // exactly as written.
            case 85:
                userLabel = stringLiteral();
                {
                    return userLabel;
                }
            case 86:
                volNum = jj_consume_token(86);
                {
                    return volNum.image;
                }
            default:
                jj_la1[11] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    /**
     * Choice-point bits for token kinds 0 to 31, one entry for each of the 43 jj_la1 slots.
     */
    final private int[] jj_la1_init_0() {
        return new int[]{ 0x37c00, 0x37c00, 0x30000000, 0x400, 0x1000,
            0x2000, 0x4000, 0x180000, 0x0, 0x180000,
            0x6000000, 0x0, 0x0, 0x0, 0x40000000, 0x0, 0x40000000, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x40000000, 0x40000000, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, };
    }

    /**
     * Bits for kinds 32 to 63, indexed in the same order.
     */
    final private int[] jj_la1_init_1() {
        return new int[]{ 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x60, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x11, 0x0, 0x11, 0x201c1284, 0x200000, 0x0,
            0x0, 0x201c1284, 0x9000a004, 0x0, 0x41800000, 0x9000a004, 0x10004, 0x0, 0x20000, 0x10004,
            0x0, 0x2000000, 0x40a, 0x40a, 0x10, 0x10, 0x1, 0x1, 0x1, 0x0,
            0x0, 0xc000000, 0x0, };
    }

    /**
     * Bits for kinds 64 to 95, indexed in the same order.
     */
    final private int[] jj_la1_init_2() {
        return new int[]{ 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x600000, 0x8000, 0x8000, 0x0, 0x8000, 0x0, 0x108, 0x8000, 0x8000,
            0x8000, 0x108, 0x40b4, 0x8000, 0xc00, 0x40b4, 0x1242, 0x48000, 0x0, 0x1242,
            0x2, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x8000,
            0x8000, 0x48000, 0x8000, };
    }

    /**
     * Bits for kinds 96 to 127; generateParseException reads only up to kind 101.
     */
    final private int[] jj_la1_init_3() {
        return new int[]{ 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x20, 0x20, 0x0, 0x20, 0x0, 0x0, 0x0, 0x20,
            0x20, 0x0, 0x0, 0x20, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x20,
            0x20, 0x0, 0x20, };
    }

    private final JJCalls[] jj_2_rtns;

    /**
     * True only inside jj_rescan_token, while jj_scan_token is reporting tokens for the error
     * message.
     */
    private boolean jj_rescan = false;

    /**
     * Counts matched consumes and wraps at 100 to trigger pruning of old lookahead records.
     */
    private int jj_gc = 0;

    public ScriptParserTokenManager token_source;

    /**
     * Chooses where getToken starts its walk: the scan position when true, the current token
     * otherwise.
     */
    public boolean lookingAhead = false;

    private boolean jj_semLA;

    /**
     * Scan cursor of the running lookahead and the furthest token it has reached; they are equal
     * when the next scan step fetches a new token and spends budget.
     */
    private Token jj_scanpos, jj_lastpos;

    /**
     * Increases by one for each token consumed; jj_la1 stamps and JJCalls generations are compared
     * against it.
     */
    private int jj_gen;

    /**
     * Generation at which each choice point last failed, or -1 when it has not failed.
     */
    final private int[] jj_la1 = new int[43];

    private final int[] jj_la1_0;

    private final int[] jj_la1_1;

    private final int[] jj_la1_2;

    private final int[] jj_la1_3;

    /**
     * token is the last consumed token, with fetched tokens chained through next; jj_nt is scratch
     * for jj_ntk.
     */
    public Token token, jj_nt;

    /**
     * jj_ntk caches the peeked next kind (-1 when unknown); jj_la is the token budget left in the
     * current lookahead.
     */
    private int jj_ntk, jj_la;

    /**
     * Expected token sequences collected for the next ParseException, cleared at the start of each
     * generateParseException.
     */
    private Vector jj_expentries;

    private int[] jj_expentry;

    /**
     * Kind the last failed consume wanted, or -1 once generateParseException has used it.
     */
    private int jj_kind;

    private int[] jj_lasttokens = new int[100];

    /**
     * Length of the pending sequence in jj_lasttokens.
     */
    private int jj_endpos;

    public final void disable_tracing() {
    }

    public final void enable_tracing() {
    }
}

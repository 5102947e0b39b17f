package jp.co.eldeto.fw.producer.framework.dao.ddl.parser;

/** Token literal values and constants. */
public interface CreateTableParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int SINGLE_LINE_COMMENT = 8;
  /** RegularExpression Id. */
  int MULTI_LINE_COMMENT = 9;
  /** RegularExpression Id. */
  int END_OF_STATEMENT = 11;
  /** RegularExpression Id. */
  int ACCESS = 13;
  /** RegularExpression Id. */
  int ADD = 14;
  /** RegularExpression Id. */
  int ALL = 15;
  /** RegularExpression Id. */
  int ALTER = 16;
  /** RegularExpression Id. */
  int AND = 17;
  /** RegularExpression Id. */
  int ANY = 18;
  /** RegularExpression Id. */
  int AS = 19;
  /** RegularExpression Id. */
  int ASC = 20;
  /** RegularExpression Id. */
  int AUDIT = 21;
  /** RegularExpression Id. */
  int BETWEEN = 22;
  /** RegularExpression Id. */
  int BY = 23;
  /** RegularExpression Id. */
  int CHAR = 24;
  /** RegularExpression Id. */
  int CHECK = 25;
  /** RegularExpression Id. */
  int CLUSTER = 26;
  /** RegularExpression Id. */
  int COLUMN = 27;
  /** RegularExpression Id. */
  int COMMENT = 28;
  /** RegularExpression Id. */
  int COMPRESS = 29;
  /** RegularExpression Id. */
  int CONNECT = 30;
  /** RegularExpression Id. */
  int CREATE = 31;
  /** RegularExpression Id. */
  int CURRENT = 32;
  /** RegularExpression Id. */
  int DATE = 33;
  /** RegularExpression Id. */
  int DECIMAL = 34;
  /** RegularExpression Id. */
  int DEFAULT_STRING = 35;
  /** RegularExpression Id. */
  int DELETE = 36;
  /** RegularExpression Id. */
  int DESC = 37;
  /** RegularExpression Id. */
  int DISTINCT = 38;
  /** RegularExpression Id. */
  int DROP = 39;
  /** RegularExpression Id. */
  int ELSE = 40;
  /** RegularExpression Id. */
  int EXCLUSIVE = 41;
  /** RegularExpression Id. */
  int EXISTS = 42;
  /** RegularExpression Id. */
  int FILE = 43;
  /** RegularExpression Id. */
  int FLOAT = 44;
  /** RegularExpression Id. */
  int FOR = 45;
  /** RegularExpression Id. */
  int FROM = 46;
  /** RegularExpression Id. */
  int GRANT = 47;
  /** RegularExpression Id. */
  int GROUP = 48;
  /** RegularExpression Id. */
  int HAVING = 49;
  /** RegularExpression Id. */
  int IDENTIFIED = 50;
  /** RegularExpression Id. */
  int IMMEDIATE = 51;
  /** RegularExpression Id. */
  int IN = 52;
  /** RegularExpression Id. */
  int INCREMENT = 53;
  /** RegularExpression Id. */
  int INDEX = 54;
  /** RegularExpression Id. */
  int INITIAL = 55;
  /** RegularExpression Id. */
  int INSERT = 56;
  /** RegularExpression Id. */
  int INTEGER = 57;
  /** RegularExpression Id. */
  int INTERSECT = 58;
  /** RegularExpression Id. */
  int INTO = 59;
  /** RegularExpression Id. */
  int IS = 60;
  /** RegularExpression Id. */
  int LEVEL = 61;
  /** RegularExpression Id. */
  int LIKE = 62;
  /** RegularExpression Id. */
  int LOCK = 63;
  /** RegularExpression Id. */
  int LONG = 64;
  /** RegularExpression Id. */
  int MAXEXTENTS = 65;
  /** RegularExpression Id. */
  int MINUS = 66;
  /** RegularExpression Id. */
  int MLSLABEL = 67;
  /** RegularExpression Id. */
  int MODE = 68;
  /** RegularExpression Id. */
  int MODIFY = 69;
  /** RegularExpression Id. */
  int NOAUDIT = 70;
  /** RegularExpression Id. */
  int NOCOMPRESS = 71;
  /** RegularExpression Id. */
  int NOT = 72;
  /** RegularExpression Id. */
  int NOWAIT = 73;
  /** RegularExpression Id. */
  int NULL = 74;
  /** RegularExpression Id. */
  int NUMBER = 75;
  /** RegularExpression Id. */
  int OF = 76;
  /** RegularExpression Id. */
  int OFFLINE = 77;
  /** RegularExpression Id. */
  int ON = 78;
  /** RegularExpression Id. */
  int ONLINE = 79;
  /** RegularExpression Id. */
  int OPTION = 80;
  /** RegularExpression Id. */
  int OR = 81;
  /** RegularExpression Id. */
  int ORDER = 82;
  /** RegularExpression Id. */
  int PCTFREE = 83;
  /** RegularExpression Id. */
  int PRIOR = 84;
  /** RegularExpression Id. */
  int PRIVILEGES = 85;
  /** RegularExpression Id. */
  int PUBLIC = 86;
  /** RegularExpression Id. */
  int RAW = 87;
  /** RegularExpression Id. */
  int RENAME = 88;
  /** RegularExpression Id. */
  int RESOURCE = 89;
  /** RegularExpression Id. */
  int REVOKE = 90;
  /** RegularExpression Id. */
  int ROW = 91;
  /** RegularExpression Id. */
  int ROWID = 92;
  /** RegularExpression Id. */
  int ROWNUM = 93;
  /** RegularExpression Id. */
  int ROWS = 94;
  /** RegularExpression Id. */
  int SELECT = 95;
  /** RegularExpression Id. */
  int SESSION = 96;
  /** RegularExpression Id. */
  int SET = 97;
  /** RegularExpression Id. */
  int SHARE = 98;
  /** RegularExpression Id. */
  int SIZE = 99;
  /** RegularExpression Id. */
  int SMALLINT = 100;
  /** RegularExpression Id. */
  int START = 101;
  /** RegularExpression Id. */
  int SUCCESSFUL = 102;
  /** RegularExpression Id. */
  int SYNONYM = 103;
  /** RegularExpression Id. */
  int SYSDATE = 104;
  /** RegularExpression Id. */
  int TABLE = 105;
  /** RegularExpression Id. */
  int THEN = 106;
  /** RegularExpression Id. */
  int TO = 107;
  /** RegularExpression Id. */
  int TRIGGER = 108;
  /** RegularExpression Id. */
  int UID = 109;
  /** RegularExpression Id. */
  int UNION = 110;
  /** RegularExpression Id. */
  int UNIQUE = 111;
  /** RegularExpression Id. */
  int UPDATE = 112;
  /** RegularExpression Id. */
  int USER = 113;
  /** RegularExpression Id. */
  int VALIDATE = 114;
  /** RegularExpression Id. */
  int VALUES = 115;
  /** RegularExpression Id. */
  int VARCHAR = 116;
  /** RegularExpression Id. */
  int VARCHAR2 = 117;
  /** RegularExpression Id. */
  int VIEW = 118;
  /** RegularExpression Id. */
  int WHENEVER = 119;
  /** RegularExpression Id. */
  int WHERE = 120;
  /** RegularExpression Id. */
  int WITH = 121;
  /** RegularExpression Id. */
  int ALWAYS = 122;
  /** RegularExpression Id. */
  int ANALYZE = 123;
  /** RegularExpression Id. */
  int ASSOCIATE = 124;
  /** RegularExpression Id. */
  int AT = 125;
  /** RegularExpression Id. */
  int BFILE = 126;
  /** RegularExpression Id. */
  int BITMAP = 127;
  /** RegularExpression Id. */
  int BLOB = 128;
  /** RegularExpression Id. */
  int BODY = 129;
  /** RegularExpression Id. */
  int BUFFER_POOL = 130;
  /** RegularExpression Id. */
  int BYTE = 131;
  /** RegularExpression Id. */
  int CACHE = 132;
  /** RegularExpression Id. */
  int CALL = 133;
  /** RegularExpression Id. */
  int CASCADE = 134;
  /** RegularExpression Id. */
  int CASE = 135;
  /** RegularExpression Id. */
  int CHARACTER = 136;
  /** RegularExpression Id. */
  int CHUNK = 137;
  /** RegularExpression Id. */
  int CLOB = 138;
  /** RegularExpression Id. */
  int COLUMN_VALUE = 139;
  /** RegularExpression Id. */
  int COMMIT = 140;
  /** RegularExpression Id. */
  int COMPUTE = 141;
  /** RegularExpression Id. */
  int CONSTRAINT = 142;
  /** RegularExpression Id. */
  int CONTEXT = 143;
  /** RegularExpression Id. */
  int CONTROLFILE = 144;
  /** RegularExpression Id. */
  int CUBE = 145;
  /** RegularExpression Id. */
  int CURRVAL = 146;
  /** RegularExpression Id. */
  int CURSOR = 147;
  /** RegularExpression Id. */
  int DATABASE = 148;
  /** RegularExpression Id. */
  int DAY = 149;
  /** RegularExpression Id. */
  int DBTIMEZONE = 150;
  /** RegularExpression Id. */
  int DEC = 151;
  /** RegularExpression Id. */
  int DEFERRABLE = 152;
  /** RegularExpression Id. */
  int DEFERRED = 153;
  /** RegularExpression Id. */
  int DIMENSION = 154;
  /** RegularExpression Id. */
  int DIRECTORY = 155;
  /** RegularExpression Id. */
  int DISABLE = 156;
  /** RegularExpression Id. */
  int DISASSOCIATE = 157;
  /** RegularExpression Id. */
  int DOUBLE = 158;
  /** RegularExpression Id. */
  int ELEMENT = 159;
  /** RegularExpression Id. */
  int ENABLE = 160;
  /** RegularExpression Id. */
  int END = 161;
  /** RegularExpression Id. */
  int EQUALS_PATH = 162;
  /** RegularExpression Id. */
  int ESCAPE = 163;
  /** RegularExpression Id. */
  int EXCEPTIONS = 164;
  /** RegularExpression Id. */
  int EXPLAIN = 165;
  /** RegularExpression Id. */
  int EXTERNAL = 166;
  /** RegularExpression Id. */
  int FIRST = 167;
  /** RegularExpression Id. */
  int FOREIGN = 168;
  /** RegularExpression Id. */
  int FREELIST = 169;
  /** RegularExpression Id. */
  int FREELISTS = 170;
  /** RegularExpression Id. */
  int FREEPOOLS = 171;
  /** RegularExpression Id. */
  int FUNCTION = 172;
  /** RegularExpression Id. */
  int GLOBAL = 173;
  /** RegularExpression Id. */
  int GROUPING = 174;
  /** RegularExpression Id. */
  int GROUPS = 175;
  /** RegularExpression Id. */
  int HASH = 176;
  /** RegularExpression Id. */
  int HEAP = 177;
  /** RegularExpression Id. */
  int HH = 178;
  /** RegularExpression Id. */
  int INCLUDING = 179;
  /** RegularExpression Id. */
  int INDEXTYPE = 180;
  /** RegularExpression Id. */
  int INDICATOR = 181;
  /** RegularExpression Id. */
  int INITIALLY = 182;
  /** RegularExpression Id. */
  int INITRANS = 183;
  /** RegularExpression Id. */
  int INT = 184;
  /** RegularExpression Id. */
  int INTERVAL = 185;
  /** RegularExpression Id. */
  int JAVA = 186;
  /** RegularExpression Id. */
  int KEEP = 187;
  /** RegularExpression Id. */
  int KEY = 188;
  /** RegularExpression Id. */
  int LAST = 189;
  /** RegularExpression Id. */
  int LESS_STRING = 190;
  /** RegularExpression Id. */
  int LEVELS = 191;
  /** RegularExpression Id. */
  int LIBRARY = 192;
  /** RegularExpression Id. */
  int LIKE2 = 193;
  /** RegularExpression Id. */
  int LIKE4 = 194;
  /** RegularExpression Id. */
  int LIKEC = 195;
  /** RegularExpression Id. */
  int LIMIT = 196;
  /** RegularExpression Id. */
  int LINK = 197;
  /** RegularExpression Id. */
  int LIST = 198;
  /** RegularExpression Id. */
  int LOB = 199;
  /** RegularExpression Id. */
  int LOCAL = 200;
  /** RegularExpression Id. */
  int LOCATION = 201;
  /** RegularExpression Id. */
  int LOCATOR = 202;
  /** RegularExpression Id. */
  int LOG = 203;
  /** RegularExpression Id. */
  int LOGGING = 204;
  /** RegularExpression Id. */
  int MAPPING = 205;
  /** RegularExpression Id. */
  int MATERIALIZED = 206;
  /** RegularExpression Id. */
  int MAXTRANS = 207;
  /** RegularExpression Id. */
  int MAXVALUE = 208;
  /** RegularExpression Id. */
  int MERGE = 209;
  /** RegularExpression Id. */
  int MINEXTENTS = 210;
  /** RegularExpression Id. */
  int MM = 211;
  /** RegularExpression Id. */
  int MONITORING = 212;
  /** RegularExpression Id. */
  int MONTH = 213;
  /** RegularExpression Id. */
  int MOVEMENT = 214;
  /** RegularExpression Id. */
  int NATIONAL = 215;
  /** RegularExpression Id. */
  int NCHAR = 216;
  /** RegularExpression Id. */
  int NCLOB = 217;
  /** RegularExpression Id. */
  int NESTED = 218;
  /** RegularExpression Id. */
  int NEW = 219;
  /** RegularExpression Id. */
  int NEXT = 220;
  /** RegularExpression Id. */
  int NEXTVAL = 221;
  /** RegularExpression Id. */
  int NOCACHE = 222;
  /** RegularExpression Id. */
  int NOLOGGING = 223;
  /** RegularExpression Id. */
  int NOMAPPING = 224;
  /** RegularExpression Id. */
  int NOMONITORING = 225;
  /** RegularExpression Id. */
  int NOPARALLEL = 226;
  /** RegularExpression Id. */
  int NORELY = 227;
  /** RegularExpression Id. */
  int NOROWDEPENDENCIES = 228;
  /** RegularExpression Id. */
  int NOSORT = 229;
  /** RegularExpression Id. */
  int NOVALIDATE = 230;
  /** RegularExpression Id. */
  int NULLS = 231;
  /** RegularExpression Id. */
  int NUMERIC = 232;
  /** RegularExpression Id. */
  int NVARCHAR2 = 233;
  /** RegularExpression Id. */
  int OBJECT = 234;
  /** RegularExpression Id. */
  int ONLY = 235;
  /** RegularExpression Id. */
  int OPERATOR = 236;
  /** RegularExpression Id. */
  int OPTIMAL = 237;
  /** RegularExpression Id. */
  int ORGANIZATION = 238;
  /** RegularExpression Id. */
  int OUTLINE = 239;
  /** RegularExpression Id. */
  int OVERFLOW = 240;
  /** RegularExpression Id. */
  int PACKAGE = 241;
  /** RegularExpression Id. */
  int PARALLEL = 242;
  /** RegularExpression Id. */
  int PARAMETERS = 243;
  /** RegularExpression Id. */
  int PARTITION = 244;
  /** RegularExpression Id. */
  int PARTITIONS = 245;
  /** RegularExpression Id. */
  int PCTHRESHOLD = 246;
  /** RegularExpression Id. */
  int PCTINCREASE = 247;
  /** RegularExpression Id. */
  int PCTUSED = 248;
  /** RegularExpression Id. */
  int PCTVERSION = 249;
  /** RegularExpression Id. */
  int PFILE = 250;
  /** RegularExpression Id. */
  int PRECISION = 251;
  /** RegularExpression Id. */
  int PRESERVE = 252;
  /** RegularExpression Id. */
  int PRIMARY = 253;
  /** RegularExpression Id. */
  int PROCEDURE = 254;
  /** RegularExpression Id. */
  int QUOTE = 255;
  /** RegularExpression Id. */
  int RANGE = 256;
  /** RegularExpression Id. */
  int READS = 257;
  /** RegularExpression Id. */
  int REAL = 258;
  /** RegularExpression Id. */
  int RECYCLE = 259;
  /** RegularExpression Id. */
  int REF = 260;
  /** RegularExpression Id. */
  int REFERENCES = 261;
  /** RegularExpression Id. */
  int REJECT = 262;
  /** RegularExpression Id. */
  int RELATIONAL = 263;
  /** RegularExpression Id. */
  int RELY = 264;
  /** RegularExpression Id. */
  int RETENTION = 265;
  /** RegularExpression Id. */
  int RETURN = 266;
  /** RegularExpression Id. */
  int REVERSE = 267;
  /** RegularExpression Id. */
  int ROLE = 268;
  /** RegularExpression Id. */
  int ROLLBACK = 269;
  /** RegularExpression Id. */
  int ROLLUP = 270;
  /** RegularExpression Id. */
  int ROWDEPENDENCIES = 271;
  /** RegularExpression Id. */
  int SAVEPOINT = 272;
  /** RegularExpression Id. */
  int SCHEMA = 273;
  /** RegularExpression Id. */
  int SCOPE = 274;
  /** RegularExpression Id. */
  int SECOND = 275;
  /** RegularExpression Id. */
  int SEGMENT = 276;
  /** RegularExpression Id. */
  int SEQUENCE = 277;
  /** RegularExpression Id. */
  int SESSIONTIMEZONE = 278;
  /** RegularExpression Id. */
  int SETS = 279;
  /** RegularExpression Id. */
  int SHARP = 280;
  /** RegularExpression Id. */
  int SIBLINGS = 281;
  /** RegularExpression Id. */
  int SOME = 282;
  /** RegularExpression Id. */
  int SORT = 283;
  /** RegularExpression Id. */
  int SPFILE = 284;
  /** RegularExpression Id. */
  int STATISTICS = 285;
  /** RegularExpression Id. */
  int STORAGE = 286;
  /** RegularExpression Id. */
  int STORE = 287;
  /** RegularExpression Id. */
  int SUBPARTITION = 288;
  /** RegularExpression Id. */
  int SUBPARTITIONS = 289;
  /** RegularExpression Id. */
  int SUBSTITUTABLE = 290;
  /** RegularExpression Id. */
  int SUPPLEMENTAL = 291;
  /** RegularExpression Id. */
  int TABLESPACE = 292;
  /** RegularExpression Id. */
  int TEMPLATE = 293;
  /** RegularExpression Id. */
  int TEMPORARY = 294;
  /** RegularExpression Id. */
  int THAN = 295;
  /** RegularExpression Id. */
  int TIME = 296;
  /** RegularExpression Id. */
  int TIMESTAMP = 297;
  /** RegularExpression Id. */
  int TRUNCATE = 298;
  /** RegularExpression Id. */
  int TYPE = 299;
  /** RegularExpression Id. */
  int UNDER_PATH = 300;
  /** RegularExpression Id. */
  int UNLIMITED = 301;
  /** RegularExpression Id. */
  int UROWID = 302;
  /** RegularExpression Id. */
  int USING = 303;
  /** RegularExpression Id. */
  int VALUE = 304;
  /** RegularExpression Id. */
  int VARRAY = 305;
  /** RegularExpression Id. */
  int VARYING = 306;
  /** RegularExpression Id. */
  int WHEN = 307;
  /** RegularExpression Id. */
  int XMLSCHEMA = 308;
  /** RegularExpression Id. */
  int XMLTYPE = 309;
  /** RegularExpression Id. */
  int YEAR = 310;
  /** RegularExpression Id. */
  int ZONE = 311;
  /** RegularExpression Id. */
  int ASSIGN = 312;
  /** RegularExpression Id. */
  int CONCAT = 313;
  /** RegularExpression Id. */
  int SEMICOLON = 314;
  /** RegularExpression Id. */
  int DOT = 315;
  /** RegularExpression Id. */
  int ROWTYPE = 316;
  /** RegularExpression Id. */
  int TILDE = 317;
  /** RegularExpression Id. */
  int JOINPLUS = 318;
  /** RegularExpression Id. */
  int OPENPAREN = 319;
  /** RegularExpression Id. */
  int CLOSEPAREN = 320;
  /** RegularExpression Id. */
  int ASTERISK = 321;
  /** RegularExpression Id. */
  int SLASH = 322;
  /** RegularExpression Id. */
  int PLUS = 323;
  /** RegularExpression Id. */
  int MINUS_OP = 324;
  /** RegularExpression Id. */
  int QUESTIONMARK = 325;
  /** RegularExpression Id. */
  int LESS = 326;
  /** RegularExpression Id. */
  int LESSEQUAL = 327;
  /** RegularExpression Id. */
  int GREATER = 328;
  /** RegularExpression Id. */
  int GREATEREQUAL = 329;
  /** RegularExpression Id. */
  int EQUAL = 330;
  /** RegularExpression Id. */
  int NOTEQUAL = 331;
  /** RegularExpression Id. */
  int NOTEQUAL2 = 332;
  /** RegularExpression Id. */
  int IDENTIFIER = 333;
  /** RegularExpression Id. */
  int LETTER = 334;
  /** RegularExpression Id. */
  int SPECIAL_CHARS = 335;
  /** RegularExpression Id. */
  int BIND = 336;
  /** RegularExpression Id. */
  int CHAR_LITERAL = 337;
  /** RegularExpression Id. */
  int QUOTED_IDENTIFIER = 338;
  /** RegularExpression Id. */
  int DIGIT = 339;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int IN_SINGLE_LINE_COMMENT = 1;
  /** Lexical state. */
  int IN_MULTI_LINE_COMMENT = 2;
  /** Lexical state. */
  int UNSUPPORTED_STATEMENT = 3;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "\"--\"",
    "\"/*\"",
    "<SINGLE_LINE_COMMENT>",
    "\"*/\"",
    "<token of kind 10>",
    "<END_OF_STATEMENT>",
    "<token of kind 12>",
    "\"access\"",
    "\"add\"",
    "\"all\"",
    "\"alter\"",
    "\"and\"",
    "\"any\"",
    "\"as\"",
    "\"asc\"",
    "\"audit\"",
    "\"between\"",
    "\"by\"",
    "\"char\"",
    "\"check\"",
    "\"cluster\"",
    "\"column\"",
    "\"comment\"",
    "\"compress\"",
    "\"connect\"",
    "\"create\"",
    "\"current\"",
    "\"date\"",
    "\"decimal\"",
    "\"default\"",
    "\"delete\"",
    "\"desc\"",
    "\"distinct\"",
    "\"drop\"",
    "\"else\"",
    "\"exclusive\"",
    "\"exists\"",
    "\"file\"",
    "\"float\"",
    "\"for\"",
    "\"from\"",
    "\"grant\"",
    "\"group\"",
    "\"having\"",
    "\"identified\"",
    "\"immediate\"",
    "\"in\"",
    "\"increment\"",
    "\"index\"",
    "\"initial\"",
    "\"insert\"",
    "\"integer\"",
    "\"intersect\"",
    "\"into\"",
    "\"is\"",
    "\"level\"",
    "\"like\"",
    "\"lock\"",
    "\"long\"",
    "\"maxextents\"",
    "\"minus\"",
    "\"mlslabel\"",
    "\"mode\"",
    "\"modify\"",
    "\"noaudit\"",
    "\"nocompress\"",
    "\"not\"",
    "\"nowait\"",
    "\"null\"",
    "\"number\"",
    "\"of\"",
    "\"offline\"",
    "\"on\"",
    "\"online\"",
    "\"option\"",
    "\"or\"",
    "\"order\"",
    "\"pctfree\"",
    "\"prior\"",
    "\"privileges\"",
    "\"public\"",
    "\"raw\"",
    "\"rename\"",
    "\"resource\"",
    "\"revoke\"",
    "\"row\"",
    "\"rowid\"",
    "\"rownum\"",
    "\"rows\"",
    "\"select\"",
    "\"session\"",
    "\"set\"",
    "\"share\"",
    "\"size\"",
    "\"smallint\"",
    "\"start\"",
    "\"successful\"",
    "\"synonym\"",
    "\"sysdate\"",
    "\"table\"",
    "\"then\"",
    "\"to\"",
    "\"trigger\"",
    "\"uid\"",
    "\"union\"",
    "\"unique\"",
    "\"update\"",
    "\"user\"",
    "\"validate\"",
    "\"values\"",
    "\"varchar\"",
    "\"varchar2\"",
    "\"view\"",
    "\"whenever\"",
    "\"where\"",
    "\"with\"",
    "\"always\"",
    "\"analyze\"",
    "\"associate\"",
    "\"at\"",
    "\"bfile\"",
    "\"bitmap\"",
    "\"blob\"",
    "\"body\"",
    "\"buffer_pool\"",
    "\"byte\"",
    "\"cache\"",
    "\"call\"",
    "\"cascade\"",
    "\"case\"",
    "\"character\"",
    "\"chunk\"",
    "\"clob\"",
    "\"column_value\"",
    "\"commit\"",
    "\"compute\"",
    "\"constraint\"",
    "\"context\"",
    "\"controlfile\"",
    "\"cube\"",
    "\"currval\"",
    "\"cursor\"",
    "\"database\"",
    "\"day\"",
    "\"dbtimezone\"",
    "\"dec\"",
    "\"deferrable\"",
    "\"deferred\"",
    "\"dimension\"",
    "\"directory\"",
    "\"disable\"",
    "\"disassociate\"",
    "\"double\"",
    "\"element\"",
    "\"enable\"",
    "\"end\"",
    "\"equals_path\"",
    "\"escape\"",
    "\"exceptions\"",
    "\"explain\"",
    "\"external\"",
    "\"first\"",
    "\"foreign\"",
    "\"freelist\"",
    "\"freelists\"",
    "\"freepools\"",
    "\"function\"",
    "\"global\"",
    "\"grouping\"",
    "\"groups\"",
    "\"hash\"",
    "\"heap\"",
    "\"hh\"",
    "\"including\"",
    "\"indextype\"",
    "\"indicator\"",
    "\"initially\"",
    "\"initrans\"",
    "\"int\"",
    "\"interval\"",
    "\"java\"",
    "\"keep\"",
    "\"key\"",
    "\"last\"",
    "\"less\"",
    "\"levels\"",
    "\"library\"",
    "\"like2\"",
    "\"like4\"",
    "\"likec\"",
    "\"limit\"",
    "\"link\"",
    "\"list\"",
    "\"lob\"",
    "\"local\"",
    "\"location\"",
    "\"locator\"",
    "\"log\"",
    "\"logging\"",
    "\"mapping\"",
    "\"materialized\"",
    "\"maxtrans\"",
    "\"maxvalue\"",
    "\"merge\"",
    "\"minextents\"",
    "\"mm\"",
    "\"monitoring\"",
    "\"month\"",
    "\"movement\"",
    "\"national\"",
    "\"nchar\"",
    "\"nclob\"",
    "\"nested\"",
    "\"new\"",
    "\"next\"",
    "\"nextval\"",
    "\"nocache\"",
    "\"nologging\"",
    "\"nomapping\"",
    "\"nomonitoring\"",
    "\"noparallel\"",
    "\"norely\"",
    "\"norowdependencies\"",
    "\"nosort\"",
    "\"novalidate\"",
    "\"nulls\"",
    "\"numeric\"",
    "\"nvarchar2\"",
    "\"object\"",
    "\"only\"",
    "\"operator\"",
    "\"optimal\"",
    "\"organization\"",
    "\"outline\"",
    "\"overflow\"",
    "\"package\"",
    "\"parallel\"",
    "\"parameters\"",
    "\"partition\"",
    "\"partitions\"",
    "\"pcthreshold\"",
    "\"pctincrease\"",
    "\"pctused\"",
    "\"pctversion\"",
    "\"pfile\"",
    "\"precision\"",
    "\"preserve\"",
    "\"primary\"",
    "\"procedure\"",
    "\"\\'\"",
    "\"range\"",
    "\"reads\"",
    "\"real\"",
    "\"recycle\"",
    "\"ref\"",
    "\"references\"",
    "\"reject\"",
    "\"relational\"",
    "\"rely\"",
    "\"retention\"",
    "\"return\"",
    "\"reverse\"",
    "\"role\"",
    "\"rollback\"",
    "\"rollup\"",
    "\"rowdependencies\"",
    "\"savepoint\"",
    "\"schema\"",
    "\"scope\"",
    "\"second\"",
    "\"segment\"",
    "\"sequence\"",
    "\"sessiontimezone\"",
    "\"sets\"",
    "\"#\"",
    "\"siblings\"",
    "\"some\"",
    "\"sort\"",
    "\"spfile\"",
    "\"statistics\"",
    "\"storage\"",
    "\"store\"",
    "\"subpartition\"",
    "\"subpartitions\"",
    "\"substitutable\"",
    "\"supplemental\"",
    "\"tablespace\"",
    "\"template\"",
    "\"temporary\"",
    "\"than\"",
    "\"time\"",
    "\"timestamp\"",
    "\"truncate\"",
    "\"type\"",
    "\"under_path\"",
    "\"unlimited\"",
    "\"urowid\"",
    "\"using\"",
    "\"value\"",
    "\"varray\"",
    "\"varying\"",
    "\"when\"",
    "\"xmlschema\"",
    "\"xmltype\"",
    "\"year\"",
    "\"zone\"",
    "\":=\"",
    "\"||\"",
    "\";\"",
    "\".\"",
    "\"%ROWTYPE\"",
    "\"~\"",
    "\"(+)\"",
    "\"(\"",
    "\")\"",
    "\"*\"",
    "\"/\"",
    "\"+\"",
    "\"-\"",
    "\"?\"",
    "\"<\"",
    "\"<=\"",
    "\">\"",
    "\">=\"",
    "\"=\"",
    "\"!=\"",
    "\"<>\"",
    "<IDENTIFIER>",
    "<LETTER>",
    "<SPECIAL_CHARS>",
    "<BIND>",
    "<CHAR_LITERAL>",
    "<QUOTED_IDENTIFIER>",
    "<DIGIT>",
    "\",\"",
    "\":\"",
    "\"^=\"",
    "\"k\"",
    "\"m\"",
    "\".*\"",
    "\"n\"",
    "\"e\"",
  };
}

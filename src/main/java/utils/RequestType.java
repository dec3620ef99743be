package utils;

/**
 * Wire names for events, matched with case-sensitive equals. The fields are public and not final,
 * so an assignment anywhere changes what RequestSender sends and compares. Several pairs share a
 * value and are interchangeable in comparisons: SP, FM, OPS and UBU.
 */
public class RequestType {
	/**
	 * The key that carries the event name in every request envelope, not an event itself. It
	 * differs from EVT_EN_2 only by case.
	 */
	public static String EVT_EN = "en";
    /**
     * Every encrypted request is emitted under this single name. The real event name travels
     * inside the payload.
     */
    public static String EVT_REQ = "req"; 
	public static String EVT_HB= "hb"; 
	public static String EVT_UT= "UT"; 
	/**
	 * OFC, DBOU, CHP, NTF and NNTF are the events that leave the timer unchanged when sent.
	 */
	public static String EVT_DBOU= "DBOU"; 
	public static String EVT_CLR= "CLR"; 
	public static String EVT_SBV= "SBV"; 
	public static String EVT_RJT= "RJT"; 
	public static String EVT_IU= "IU"; 
	public static String EVT_SASF= "SASF"; 
	public static String EVT_WWCB= "WWCB"; 
	public static String EVT_LCCB= "LCCB"; 
	public static String EVT_IFBF= "IFBF";
    public static String EVT_GVT= "GVT";
    public static String EVT_GPGC= "GPGC";
    public static String EVT_IFEC= "IFEC";
    public static String EVT_SCRB= "SCRB";
    public static String EVT_SP= "SP";
    public static String EVT_MP= "MP";
    public static String EVT_BV= "BV";
    public static String EVT_LB= "LB";
    public static String EVT_UPI= "UPI";
    public static String EVT_OFC= "OFC";
    public static String EVT_FM= "FM";
    public static String EVT_EN_2= "EN"; 
    public static String EVT_SWTL= "SWTL"; 
    public static String EVT_OFN= "OFN"; 
    public static String EVT_NRC= "NRC";
    public static String EVT_SHL= "SHL";
    public static String EVT_NRD= "NRD";
    public static String EVT_HLACT= "HLACT";  
    public static String EVT_UFF= "UFF";
    public static String EVT_NNTF= "NNTF";
    public static String EVT_RTS= "RTS";
    public static String EVT_HALLR= "HALLR";
    public static String EVT_CHP= "CHP";
    public static String EVT_AA= "AA";
    public static String EVT_GACM= "GACM";
    public static String EVT_TDSB= "TDSB";
    public static String EVT_GPTCL= "GPTCL";
    public static String EVT_NCC= "NCC";
    public static String EVT_SPOPUP= "SPOPUP";
    public static String EVT_GTI= "GTI";
    public static String EVT_AB= "AB";
    public static String EVT_SD= "SD";
    public static String EVT_CLG= "CLG";
    public static String EVT_EIPT= "EIPT";
    public static String EVT_VA= "VA";
    public static String EVT_GMBB_NEW= "GMBB_NEW";
    /**
     * Mixed case, so "MMN" or "mmn" would not match.
     */
    public static String EVT_MMN= "Mmn";
    public static String EVT_GGS= "GGS";
    public static String EVT_GGC= "GGC";
    public static String EVT_CS= "CS";
    public static String EVT_CGS= "CGS";
    public static String EVT_JT= "JT";
    public static String EVT_UC= "UC";
    public static String EVT_CGR= "CGR";
    public static String EVT_NTF= "NTF";
    public static String EVT_HP= "HP";
    public static String EVT_LNC= "LNC";
    public static String EVT_LT= "LT";
    public static String EVT_PC= "PC";
    public static String EVT_GSPGD= "GSPGD";
    public static String EVT_CBV= "CBV";
    public static String EVT_GTP= "GTP";
    public static String EVT_BGIFS= "BGIFS";
    public static String EVT_SDC= "SDC";
    public static String EVT_BU= "BU";
    public static String EVT_GEXP= "GEXP";
    public static String EVT_UTS= "UTS";
    public static String EVT_RB= "RB";
    public static String EVT_GVR= "GVR";
    public static String EVT_TUT= "TUT";
    public static String EVT_CRI= "CRI";
    public static String EVT_UOSC= "UOSC";
    public static String EVT_TT= "TT";
    public static String EVT_PRGU= "PRGU";
    public static String EVT_GSD= "GSD";
    public static String EVT_SMC= "SMC";
    public static String EVT_SSA= "SSA";
    public static String EVT_GSR= "GSR";
    public static String EVT_CDS= "CDS";
    public static String EVT_WL= "WL";
    public static String EVT_ROFR= "ROFR";
    public static String EVT_CP= "CP";
    public static String EVT_PWLA= "PWLA";
    public static String EVT_UOT= "UOT";
    public static String EVT_SOG= "SOG";
    public static String EVT_PWL= "PWL";
    public static String EVT_SSG= "SSG";
    public static String EVT_WD= "WD";
    public static String EVT_UBU_2= "UBU";
    public static String EVT_SPIN= "SPIN";
    public static String EVT_BUL= "BUL";
    public static String EVT_PFP= "PFP";
    public static String EVT_GPTL= "GPTL";
    public static String EVT_UBU= "UBU";
    public static String EVT_PFTC= "PFTC";
    public static String EVT_WEBALT= "WEBALT";
    public static String EVT_SSR= "SSR";
    public static String EVT_TCOD= "TCOD";
    public static String EVT_TPT= "TPT";
    public static String EVT_KNK= "KNK";
    public static String EVT_PNT= "PNT";
    public static String EVT_SSPR= "SSPR";
    public static String EVT_GIN= "GIN";
    public static String EVT_FTUE= "FTUE";
    public static String EVT_HSSR= "HSSR";
    public static String EVT_PST= "PST";
    public static String EVT_SVP= "SVP";
    public static String EVT_OP= "OP";
    public static String EVT_DRAW= "DRAW";
    public static String EVT_SVPDF= "SVPDF";
    public static String EVT_UA= "UA";
    public static String EVT_ROUND= "ROUND";
    public static String EVT_SVPDS= "SVPDS";
    public static String EVT_PA= "PA";
    public static String EVT_SPCD= "SPCD";
    public static String EVT_UNL= "UNL";
    public static String EVT_RP= "RP";
    public static String EVT_RSPCD= "RSPCD";
    public static String EVT_ISRATE= "ISRATE";
    public static String EVT_RFF= "RFF";
    public static String EVT_GCMC= "GCMC";
    public static String EVT_RF= "RF";
    public static String EVT_GGCH= "GGCH";
    public static String EVT_GFU= "GFU";
    public static String EVT_GCTH= "GCTH";
    public static String EVT_BGFS= "BGFS";
    public static String EVT_DCM= "DCM";
    public static String EVT_FTAJ= "FTAJ";
    public static String EVT_LOGOUT= "LOGOUT";
    public static String EVT_ASW= "ASW";
    public static String EVT_OPS= "OPS";
    public static String EVT_CFDB= "CFDB";
    public static String EVT_VIPU= "VIPU";
    public static String EVT_CFDBC= "CFDBC";
    public static String EVT_SCFB= "SCFB";
    public static String EVT_SC= "SC";
    public static String EVT_GAVT= "GAVT";
    public static String EVT_MBB= "MBB";
    /**
     * Lower case. The emit call in RequestSender checks for this value to choose its flag.
     */
    public static String EVT_CQ= "cq";
    public static String EVT_CPT= "CPT";
    public static String EVT_CLIC= "CLIC";
    /**
     * Same value as EVT_SP, so either name matches the same event.
     */
    public static String EVT_SP_2= "SP";
    public static String EVT_WWD= "WWD";
    public static String EVT_LWL= "LWL";
    public static String EVT_SGT= "SGT";
    public static String EVT_LWLA= "LWLA";
    public static String EVT_CDB= "CDB";
    public static String EVT_CLC= "CLC";
    public static String EVT_BTD= "BTD";
    public static String EVT_GMLC= "GMLC";
    public static String EVT_GTD= "GTD";
    public static String EVT_OPS_2= "OPS";
    public static String EVT_MJTR= "MJTR";
    public static String EVT_CNS= "CNS";
    public static String EVT_FM_2= "FM";
    public static String EVT_COT= "COT";
    public static String EVT_SCRES= "SCRES";
    public static String EVT_GFIT= "GFIT";
    public static String EVT_GSCB= "GSCB";
    public static String EVT_UVL= "UVL";
    public static String EVT_UCO= "UCO";
}

/*
 * Locates the parts of a DER-encoded X.509 CRL without decoding them, recording each part as an
 * Item of offset and length into the caller's byte array. parse walks the outer CertificateList
 * SEQUENCE and then steps through TBSCertList field by field. It uses the next tag byte to tell
 * which optional fields are present, and it hands the revoked-certificates list to fetchSN, which
 * collects one Item per serial number. The getters return those Items, and getItemData and
 * getItemDataAndTag copy bytes out of the array kept from the last parse, so parse must run before
 * either copy method.
 */
package cn.com.brivotia.jce.provider.fastparser;

import java.io.FileInputStream;
import java.util.Vector;

public class FX509CRL {
/**
 * 输入DER编码格式：
 *  CertificateList  ::=  SEQUENCE  {
       tbsCertList           TBSCertList,
       signatureAlgorithm    AlgorithmIdentifier,
       signatureValue        BIT STRING  }

    TBSCertList  ::=  SEQUENCE  {   
        version                 Version OPTIONAL,
        signature               AlgorithmIdentifier,
        issuer                  Name,
        thisUpdate              Time,
        nextUpdate              Time OPTIONAL,
        revokedCertificates     SEQUENCE OF SEQUENCE  {  
             userCertificate    CertificateSerialNumber,  <---- 只记录序列号
             revocationDate     Time,
             crlExtensions      Extensions OPTIONAL
       OPTIONAL }
        crlExtensions           [0]  EXPLICIT Extensions OPTIONAL
 */
    private Item TBSCertList;    //完整的TBSCertList
    private Item signatureAlgorithm;  //签名算法标识
    private Item signatureValue;  //签名值bitstring
    private Item version;
    private Item signature;
    private Item issuer;
    private Item thisUpdate;
    private Item nextUpdate;
    /**
     * Starts as an empty Item rather than null, so callers still get a value when the CRL has no
     * revoked list; crlExtensions follows the same rule, while version and nextUpdate stay null
     * when absent.
     */
    private Item revokedCertificates = new Item();
    private Item crlExtensions = new Item();
    private Vector revokedSerials = new Vector(0);    //存储证书序列号
    /**
     * Array from the last parse; every stored offset is an absolute index into it.
     */
    private byte input[] = null;
    
    public FX509CRL() {
    }
    
    /**
     * Walks the revoked entries whose bodies start at absolute index base. Each pass reads one
     * entry SEQUENCE, reads its first element (the serial number), then jumps past the whole
     * entry, so revocation dates and entry extensions are skipped.
     */
    private void fetchSN(byte der[], int base, int len, Vector vec)
    {  
      int ptr = 0;
      // Scanning stops once ptr reaches len-2; with len 0, end is -2 and nothing is added.
      int end = len-2;
      Item item = new Item();
      
      while (ptr < end)
      {
        // A new Item per entry keeps each element of vec distinct.
        Item entry = new Item();
        DerUtil.computeOffset(der, item, base, ptr);

        DerUtil.computeOffset(der, entry, base, item.offset);  

        ptr = item.offset + item.length;
        // computeOffset gives offsets relative to base, so base is added before the serial is
        // stored.
        entry.offset += base;

        if (DerUtil.debug) DerUtil.printItem(der, entry);

        vec.addElement(entry);
      }  
    }
    
    /**
     * Parses a fixed CRL file and prints each revoked serial; the arguments are only echoed.
     */
    public static void main(String[] args) {
	  FX509CRL item = new FX509CRL();
	  int j;
	  
	  for(j=0;j<args.length;j++)
	   System.out.println(args[j]);
String f = "D:/user/PKITS_data/crls/BasicSelfIssuedOldKeySelfIssuedCertCRL.crl";	
	  byte[] derByte = readCRL(f);
	  System.out.println("\nFast:\n");
	  item.parse(derByte, 0, derByte.length);
      Vector vec = item.getRevokedCertificateSNs();
      for (j = 0; j < vec.size(); j++) {
          System.out.print("SN[" + (j+1) +"]=");
          DerUtil.printItem(derByte, new Item((Item)vec.elementAt(j)));
      }	   
	}

	/*
	 * 读取crl文件的全部内容,失败时返回null.
	 */
	public static byte[] readCRL(String crlsFile) {
		try {
			FileInputStream fis = new FileInputStream(crlsFile);
			// The buffer is sized from available() and filled by one read call.
			byte[] content = new byte[fis.available()];
			fis.read(content);
			fis.close();
			return content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public final Item getIssuer()
	  {
	    return issuer;
	  }
	  
	  public byte[] getItemData(Item item) {
		  // Copies item.length content bytes starting at item.offset.
		  if(item==null) return new byte[0];
		  byte[] data = new byte[item.length];
		  System.arraycopy(input, item.offset, data, 0, item.length);
		  return data;
	  }
	  
	  public byte[] getItemDataAndTag(Item item) {
		  if(item==null) return new byte[0];
		  // Also takes the item.tagsize header bytes in front of item.offset, giving the whole
		  // encoded element.
		  byte[] data = new byte[item.length+item.tagsize];
		  System.arraycopy(input, item.offset-item.tagsize, data, 0, item.length+item.tagsize);
		  return data;
	  }
	  
	  public final Item getNextUpdate()
	  {
	    return nextUpdate;
	  }
	  
	  public final Vector getRevokedCertificateSNs()
	  {
	    // Returns the live Vector; each parse call appends to it.
	    return revokedSerials;
	  }
	  
	  public final Item getSignature()
	  {
	    return signature;
	  }
	  
	  public final Item getSignatureAlgorithm()
	  {
	    return signatureAlgorithm;
	  }
	  
	  public final Item getSignatureValue()
	  {
	    return signatureValue;
	  }
	  
	  public final Item getTBSCertList()
	  {
	    return TBSCertList;
	  }
	  
	  public final Item getThisUpdate()
	  {
	    return thisUpdate;
	  }
	  
	  public void parse(byte[] der, int base, int len)
	  {
	    Item item = new Item();
	    input = der;
	    // The first read gets the outer CertificateList header, and the second, at its content
	    // start pos, gets the TBSCertList element.
	    DerUtil.computeOffset(der, item, base, 0);
	    int pos = item.offset;
	    item.offset += base;
	    
	    DerUtil.computeOffset(der, item, base, pos);

	    // pos stays relative to base while item.offset is made absolute before copying; each later
	    // field is read at the pos just past the previous one.
	    pos = item.offset + item.length;
	    item.offset += base;
	    TBSCertList = new Item(item);
	    
	    //解析signatureAlgorithm
	    DerUtil.computeOffset(der, item, base, pos);

	    pos = item.offset + item.length;
	    item.offset += base;
	    signatureAlgorithm = new Item(item);

	    //解析signatureValue
	    DerUtil.computeOffset(der, item, base, pos);

        // Nothing follows signatureValue, so pos is not advanced; the next read restarts at the
        // TBSCertList content.
        item.offset += base;
        signatureValue = new Item(item);

        //解析version Item，存在为int类型
	    DerUtil.computeOffset(der, item, base, TBSCertList.offset - base);
	    
	    // The first TBS element counts as version only when it is a single byte of value 1 (v2).
	    // Otherwise item already holds the signature AlgorithmIdentifier. In the version branch
	    // item.offset is still relative, so the next read lands just past it.
	    if ((item.length == 1) && (der[base + item.offset] == 0x01))
	    {
	      version = new Item(item);
	      version.offset += base;
	      
	      DerUtil.computeOffset(der, item, base, item.offset + item.length);
	    }
	    
	    pos = item.offset + item.length;
	    item.offset += base;
	    signature = new Item(item);
	    if (DerUtil.debug) {System.out.println("signature:"); DerUtil.printItem(der, signature);}

	    DerUtil.computeOffset(der, item, base, pos);

	    pos = item.offset + item.length;
	    item.offset += base;
	    issuer = new Item(item);
	    if (DerUtil.debug) {System.out.println("issuer:"); DerUtil.printItem(der, issuer);}

	    DerUtil.computeOffset(der, item, base, pos);

	    pos = item.offset + item.length;
	    item.offset += base;
	    thisUpdate = new Item(item);
	    if (DerUtil.debug) {System.out.println("thisUpdate:"); DerUtil.printItem(der, thisUpdate);}
	    
	    // Example: if TBSCertList.offset is 4 and its length is 100, its content ends at 103. Once
	    // base+pos exceeds 103, parsing stops and the optional fields keep their defaults.
	    if(base + pos > (TBSCertList.offset+TBSCertList.length - 1)) return; //TBSCertList已结束
	    
	    //转换nextUpdate: 存在时为UTCTime(0x17)或GeneralizedTime(0x18)
	    if ((( der[base + pos] & 0xff ) == 0x17) || (( der[base + pos] & 0xff ) == 0x18)) {
	      DerUtil.computeOffset(der, item, base, pos);
	      pos = item.offset + item.length;
	      item.offset += base;
	      nextUpdate = new Item(item);
	      if (DerUtil.debug) {System.out.println("nextUpdate:"); DerUtil.printItem(der, nextUpdate);}
	    }

	    //revokedCertificates转换  
	    if (( base + pos < (TBSCertList.offset+TBSCertList.length - 1)) &&
	    	(( der[base + pos] & 0xff ) != 0xA0)) {
            // Any tag other than 0xA0 here is taken as the revoked list, and its absolute offset
            // becomes the base for fetchSN.
            DerUtil.computeOffset(der, item, base, pos);
	        pos = item.offset + item.length;
            item.offset += base;
            revokedCertificates = new Item(item);  
            if (DerUtil.debug) {System.out.println("revokedCertificates:");}
            fetchSN(der, revokedCertificates.offset, revokedCertificates.length, revokedSerials);
	    }

	    //crlExtensions的转换[0]  EXPLICIT Extensions OPTIONAL
	    if (( base + pos < (TBSCertList.offset+TBSCertList.length - 1)) &&
	    	(( der[base + pos] & 0xff ) == 0xA0)) {
            // The stored Item covers the content of the [0] wrapper, not the inner Extensions
            // SEQUENCE.
            DerUtil.computeOffset(der, item, base, pos);
            item.offset += base;
            crlExtensions = new Item(item); 
            if (DerUtil.debug) {System.out.println("crlExtensions:");DerUtil.printItem(der,crlExtensions);}
	    }
	  }
	
	  public FX509CRL(byte[] derbyte, Item vitem) 
	  {
	      // Parses a CRL embedded in a larger array, using vitem.offset as the base that all
	      // stored offsets are computed from.
	      parse(derbyte, vitem.offset, vitem.length);
	  }
}

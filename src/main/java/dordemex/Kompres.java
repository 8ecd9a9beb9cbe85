/*
 * Packs a string into bytes, two 4-bit codes per byte with the first code in the high half, and
 * dekompres reads the codes back in the same order to rebuild the string.
 */
package dordemex;

public class Kompres {
    // Codes of 4 bits: 0-14 the most frequent characters of Indonesian text, 15 then 0-14 the next
    // ones, 15 15 then 16 bits any other character. A lone 15 at the end fills the last byte.
    static final String KODE4=" anieutkrsmgldo", KODE8="pbhyjcw.,\nfvzSA";
    public static byte[] kompres(String s) {
	StringBuffer n=new StringBuffer();
	for(int i=0;i<s.length();i++) {
	    char c=s.charAt(i);
	    int k;
	    if((k=KODE4.indexOf(c))>=0) n.append((char)k);
	    else if((k=KODE8.indexOf(c))>=0) n.append('\17').append((char)k);
	    else n.append("\17\17").append((char)(c>>12)).append((char)(c>>8&15)).append((char)(c>>4&15)).append((char)(c&15));
	}
	// With an odd code count this 15 fills the last byte; with an even count the halving below
	// drops it. For example, "a" gives codes 1 and 15, which make the single byte 0x1F.
	n.append('\17');
	byte[] b=new byte[n.length()/2];
	for(int i=0;i<b.length;i++) b[i]=(byte)(n.charAt(2*i)<<4|n.charAt(2*i+1));
	return b;
    }
    static int nib(byte[] b, int i) {return (i%2==0?b[i/2]>>4:b[i/2])&15;}
    public static String dekompres(byte[] b) {
	StringBuffer s=new StringBuffer();
	for(int i=0,n=b.length*2;i<n;) {
	    int x=nib(b,i++);
	    if(x<15) s.append(KODE4.charAt(x));
	    else if(i<n&&(x=nib(b,i++))<15) s.append(KODE8.charAt(x));
	    else if(i<n) {
		int c=0;
		for(int k=0;k<4;k++) c=c<<4|nib(b,i++);
		s.append((char)c);
	    }
	}
	return s.toString();
    }
}

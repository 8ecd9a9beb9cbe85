/*
 * Starts the DordeMex MIDlet once in a headless MicroEmulator, drives its main form through
 * setString and commandAction, and checks the StringItems the MIDlet appends as a log. The tests
 * share this state, so they assert only on the log's end. Messages sent to the phone's own number
 * come back through the temporary SMS folder.
 */
package dordemex;

import static org.junit.Assert.*;

import javax.microedition.lcdui.StringItem;
import org.junit.*;

public class DordeMexTest {
    static DordeMex d;
    static FormMain f;

    @BeforeClass public static void mulai() throws Exception {
	System.setProperty("java.awt.headless","true");
	// These are set before the emulator starts because the SMS Connection class reads them only
	// once, when it is loaded.
	System.setProperty("sms.number","5550009");
	System.setProperty("sms.dir",java.nio.file.Files.createTempDirectory("sms").toString());
	org.microemu.app.Headless.main(new String[]{"--appclassloader","system","dordemex.DordeMex"});
	d=(DordeMex)org.microemu.MIDletBridge.getCurrentMIDlet();
	f=d.formMain;
    }
    static String log() throws Exception {
	String s="";
	for(int i=3;i<f.size();i++)s+=((StringItem)f.get(i)).getText();
	return s;
    }
    @Test public void kirimTerima() throws Exception {
	f.tNoTuj.setString("5550009");
	f.tIsi.setString("saya pulang");
	d.commandAction(f.bKirim,f);
	f.tIsi.setString("Jam 7: Kopi & roti, 5€!");
	d.commandAction(f.bKirimKompres,f);
	// Waits up to about 5 s (50 × 100 ms) until the compressed second message has been received
	// and logged.
	for(int i=0;i<50&&!log().contains("isi: Jam");i++)Thread.sleep(100);
	assertTrue(log().replace("Akan kirim ke sms://5550009:7575","").endsWith("dari: sms://5550009:7575\nisi: saya pulang\n"
	    +"dari: sms://5550009:7575\nisi: Jam 7: Kopi & roti, 5€!\n"));
    }
    @Test public void tanpaNomor() throws Exception {
	f.tNoTuj.setString("");
	d.commandAction(f.bKirim,f);
	assertTrue(log().endsWith("Akan kirim ke sms://:7575java.lang.IllegalArgumentException: bad number: sms://:7575\n"));
	f.tIsi.setString("dia");
	Thread.sleep(2500);
	// The 2 agrees with Kompres: d, i and a are codes 13, 3 and 1, and a filler 15 completes the
	// second byte.
	assertEquals("Isi: 3(1)->2(1), 76%",f.tIsi.getLabel());
    }
    @Test public void labelIsi() {
	String s="saya makan nasi goreng di rumah ibu";
	// The array holds pairs of text and expected label. The 153 is four copies of the 35-character
	// s plus 13 more.
	String[] t={"","Isi: 0(1)->0(1), 0%",s+s+s+s+s.substring(0,13),"Isi: 153(2)->83(1), 61%"};
	for(int i=0;i<4;i+=2) {
	    f.tIsi.setString(t[i]);
	    new TulisPanjangIsi(f,d.con).run();
	    assertEquals(t[i+1],f.tIsi.getLabel());
	}
    }
    @Test public void kompres() {
	String p="";
	while(p.length()<900)p+="Rp "+p.length()+"; é€Ω\n";
	String[] t={"","a","dia pergi ke pasar","Budi Membeli 12 Apel, 3 Jeruk!\nSelesai?",p.substring(0,900)};
	for(String s:t)assertEquals(s,Kompres.dekompres(Kompres.kompres(s)));
	String k="kami akan pergi ke rumah nenek di desa besok siang untuk makan bersama dan bermain dengan anak anak di sana sampai malam lalu pulang ke kota";
	assertTrue(Kompres.kompres(k).length<100);
    }
}

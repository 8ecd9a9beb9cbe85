/*
 * Timer task that, on each run, builds but never sends a text message and a binary message from
 * the current body, then writes the sizes and segment counts into the body's label.
 */
package dordemex;

import java.util.TimerTask;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class TulisPanjangIsi extends TimerTask {
    FormMain form;
    MessageConnection con;
    public TulisPanjangIsi(FormMain form, MessageConnection con) {
	this.form = form;
	this.con = con;
    }
    public void run() {
	String tujpalsu=form.tPort.getString().equals("")?"sms://123":"sms://123:7575";
	String isi=form.tIsi.getString();
	int len=isi.length();
	TextMessage tm=(TextMessage)con.newMessage(MessageConnection.TEXT_MESSAGE,tujpalsu);
	tm.setPayloadText(isi);
	int seg=con.numberOfSegments(tm);
	byte[] isi2=Kompres.kompres(isi);
	int len2=isi2.length;
	BinaryMessage bm=(BinaryMessage)con.newMessage(MessageConnection.BINARY_MESSAGE,tujpalsu);
	bm.setPayloadData(isi2);
	int seg2=con.numberOfSegments(bm);

	// For 70 characters packed into 50 bytes, the percentage is 100*50*8/70/7 = 81 with integer
	// division; an empty body shows 0% instead of dividing by zero.
	form.tIsi.setLabel("Isi: "+len+"("+seg+")->"+len2+"("+seg2+"), "+(len==0?0:100*len2*8/len/7)+"%");
    }
}

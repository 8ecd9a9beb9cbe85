/*
 * Runs a MIDlet that shows FormMain, listens for incoming SMS on port 7575, and sends the form's
 * body either as a text message or as a binary message holding Kompres.kompres output. Incoming
 * messages are logged to the form, and binary ones are passed through Kompres.dekompres first. A
 * TulisPanjangIsi task on the shared timer refreshes size figures every two seconds. That task
 * uses the same connection, so startApp opens the connection before creating it, and commandAction
 * stops and recreates the timer around each send.
 */
package dordemex;

import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public class DordeMex extends MIDlet implements CommandListener,
      MessageListener {
   FormMain formMain = new FormMain();
   MessageConnection con;
   Timer timer = new Timer();
   TulisPanjangIsi tpi;
   
   void log(String st)
    {if(formMain!=null)formMain.append(st+'\n');}
   protected void startApp() throws MIDletStateChangeException
    {
	formMain.setCommandListener(this);
	Display.getDisplay(this).setCurrent(formMain);
	try
	{
	    // An address with no host opens a server connection that receives messages sent to port
	    // 7575 and can also send.
	    con=(MessageConnection)Connector.open("sms://:7575");
	    con.setMessageListener(this);
	}
	catch(Exception e){log(e.toString());}
	tpi=new TulisPanjangIsi(formMain,con);
	// First run after 2000 ms, then every 2000 ms.
	timer.schedule(tpi,2000,2000);
    }
   protected void pauseApp(){}
   protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException
    {timer.cancel();try{con.close();}catch(Exception e){log(e.toString());}}

   public void commandAction(Command cmd, Displayable disp) {
     if(cmd==formMain.bKirim||cmd==formMain.bKirimKompres) {
	String st, port = formMain.tPort.getString();
	Message m = null;
	// A cancelled Timer accepts no further tasks, so a new one is built after the send.
	timer.cancel();
	if(port.length()==0)
	    st="sms://"+formMain.tNoTuj.getString();
	else
	    st="sms://"+formMain.tNoTuj.getString()+":"+port;
	formMain.append("Akan kirim ke "+st);
	try {
	if(cmd==formMain.bKirim) {
	TextMessage tm = (TextMessage)con.newMessage(MessageConnection.TEXT_MESSAGE,st);
	tm.setPayloadText(formMain.tIsi.getString());
	m = tm;
	}
	else if(cmd == formMain.bKirimKompres) {
	BinaryMessage bm = (BinaryMessage)con.newMessage(MessageConnection.BINARY_MESSAGE,st);
	bm.setPayloadData(Kompres.kompres(formMain.tIsi.getString()));
	m = bm;
	}
	con.send(m);Display.getDisplay(this).setCurrent(new Alert("berhasil","Hore, kekirim",null,null),formMain);}
	catch(Exception e){log(e.toString());}
	    // This sits outside the try, so the timer restarts whether the send succeeded or threw.
	    timer=new Timer();
	    // a TimerTask cannot be scheduled twice, so a fresh one is needed
	    tpi=new TulisPanjangIsi(formMain,con);
	    timer.schedule(tpi,2000,2000);
     }
   }
    // SMS arrived event
    public void notifyIncomingMessage(MessageConnection mscon) {
        try {
            Message m = mscon.receive();
	    log("dari: "+m.getAddress());
	    Display.getDisplay(this).setCurrent(new Alert("Terima SMS!","SMS dari: "+m.getAddress(),null,null),formMain);
	    if(m instanceof TextMessage) {
	    TextMessage tm = (TextMessage)m;
	    log("isi: "+tm.getPayloadText());
	    }
	    if(m instanceof BinaryMessage) {
	    BinaryMessage bm = (BinaryMessage)m;
	    log("isi: "+Kompres.dekompres(bm.getPayloadData()));
	    }
        } catch (Exception e) {
	    log(e.toString()+e.getMessage());
        }
    }
}

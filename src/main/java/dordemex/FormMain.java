/*
 * Builds the send screen: destination number, port and body fields, plus two send commands. All of
 * them are package-visible, so DordeMex and TulisPanjangIsi read them directly, and the
 * constructor sets everything up through NDSInit.
 */
package dordemex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class FormMain extends Form
{
    TextField
	tNoTuj = new TextField("TextField","",50,0),
	tPort = new TextField("TextField","",50,0),
	tIsi = new TextField("TextField","",50,0);
    Command
	bKirim = new Command("Kirim Biasa","",Command.SCREEN,1),
	bKirimKompres = new Command("Kirim Kompres","",Command.SCREEN,1);

    void NDSInit() throws Exception
    {
	setTitle("Kirim SMS");
	append(tNoTuj);tNoTuj.setLabel("Nomer Tujuan");
	tNoTuj.setConstraints(TextField.PHONENUMBER);
	// -1,-1 leaves each size to the device default.
	tNoTuj.setPreferredSize(-1,-1);
	append(tPort);tPort.setConstraints(TextField.NUMERIC);
	tPort.setLabel("Port (kosong aja)");
	tPort.setPreferredSize(-1,-1);
	append(tIsi);tIsi.setPreferredSize(176,114);
	tIsi.setMaxSize(900);
	tIsi.setLayout(Item.LAYOUT_CENTER|Item.LAYOUT_VCENTER|Item.LAYOUT_EXPAND);
	tIsi.setLabel("Isi");
	addCommand(bKirim);addCommand(bKirimKompres);
	// The size limit is set first, so the default must fit within five characters; 7575 matches
	// the port DordeMex listens on.
	tPort.setMaxSize(5);tPort.setString("7575");
    }
    public FormMain()
    {
	super("");
	try
	{
	    NDSInit();
	}
	catch(Exception e)
	{}
    }
}

// Stand-in for the phone's SMS stack and network, opened by MicroEmulator for "sms://" URLs. Each
// emulator is one phone, its number the property sms.number; a message sent to NUMBER:PORT is a file
// in the folder (property sms.dir) NUMBER/PORT/ ("inbox" without a port), read and deleted there.
package org.microemu.cldc.sms;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import javax.wireless.messaging.*;

public class Connection implements MessageConnection, org.microemu.microedition.io.ConnectionImplementation, Runnable {
    static final String NO=System.getProperty("sms.number","5550001"),
	GSM="@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
    static final File DIR=new File(System.getProperty("sms.dir",System.getProperty("java.io.tmpdir")+"/sms"));
    static int seq;
    File box;
    volatile MessageListener l;
    volatile boolean open=true;

    static class Msg implements Message {
	String a,t; byte[] d; File to;
	public String getAddress(){return a;}
    }
    static class Text extends Msg implements TextMessage {
	public String getPayloadText(){return t;}
	public void setPayloadText(String s){t=s;}
    }
    static class Bin extends Msg implements BinaryMessage {
	public byte[] getPayloadData(){return d;}
	public void setPayloadData(byte[] b){d=b;}
    }
    public javax.microedition.io.Connection openConnection(String name,int mode,boolean t) throws IOException {
	if(name.indexOf(':',6)!=6)throw new IOException("only sms://:PORT is served: "+name);
	box=new File(DIR,NO+"/"+name.substring(7));
	return this;
    }
    public Message newMessage(String type,String a){
	int i=a.indexOf(':',6);
	String no=a.substring(6,i<0?a.length():i);
	if(!no.matches("\\+?[0-9]+"))throw new IllegalArgumentException("bad number: "+a);
	// Any type other than binary gives a text message here, whereas WMA throws
	// IllegalArgumentException for an unknown type.
	Msg m=BINARY_MESSAGE.equals(type)?new Bin():new Text();m.a=a;
	m.to=new File(DIR,no+"/"+(i<0?"inbox":a.substring(i+1)));
	return m;}
    public int numberOfSegments(Message m){
	Msg g=(Msg)m;
	boolean bin=g instanceof Bin;
	int bits=bin?8:7,n=bin?g.d.length:g.t.length();
	for(int i=0;!bin&&i<n;i++)if(GSM.indexOf(g.t.charAt(i))<0)bits=16;
	for(int s=1;s<=3;s++){
	    int h=(g.a.indexOf(':',6)>0?6:0)+(s>1?6:0);
	    if(n<=s*((140-(h>0?h+1:0))*8/bits))return s;
	}
	return 0;
    }
    public void send(Message m) throws IOException {
	Msg g=(Msg)m;
	if(numberOfSegments(g)==0)throw new IllegalArgumentException("too long: "+g.a);
	g.to.mkdirs();
	File t=File.createTempFile("~"+NO+(g instanceof Bin?"_b_":"_t_"),"",g.to);
	Files.write(t.toPath(),g instanceof Bin?g.d:g.t.getBytes("UTF-8"));
	t.renameTo(new File(g.to,(System.currentTimeMillis()*1000+seq++%1000)+"_"+t.getName().substring(1)));
    }
    String[] list(){String[] f=box.list((d,n)->!n.startsWith("~"));if(f==null)return new String[0];Arrays.sort(f);return f;}
    void nap(){try{Thread.sleep(200);}catch(InterruptedException e){}}
    public Message receive() throws IOException {
	for(String[] f;open;nap())if((f=list()).length>0){
	    String[] p=f[0].split("_");
	    File file=new File(box,f[0]);
	    Msg m=(Msg)newMessage(p[2].equals("b")?BINARY_MESSAGE:TEXT_MESSAGE,"sms://"+p[1]+":"+box.getName());
	    byte[] b=Files.readAllBytes(file.toPath());
	    if(m instanceof Bin)m.d=b;else m.t=new String(b,"UTF-8");
	    file.delete();
	    return m;
	}
	throw new IOException("closed");
    }
    public void setMessageListener(MessageListener x){boolean go=l==null;l=x;if(go&&x!=null)new Thread(this).start();}
    public void run(){
	Set<String> told=new HashSet<>();
	for(;open&&l!=null;nap())for(String f:list())if(told.add(f)&&open)l.notifyIncomingMessage(this);
    }
    /**
     * Close only clears the flag, so send still works afterwards, unlike WMA, where sending on a
     * closed connection throws IOException.
     */
    public void close(){open=false;}
}

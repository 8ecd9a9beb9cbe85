// Stand-in for the phone's Wireless Messaging API (javax.wireless.messaging), which no registry serves.
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    String TEXT_MESSAGE = "text", BINARY_MESSAGE = "binary";
    /**
     * Only this two-argument newMessage is declared here, while WMA also has newMessage(String
     * type).
     */
    Message newMessage(String type, String address);
    void send(Message m) throws IOException;
    Message receive() throws IOException;
    void setMessageListener(MessageListener l) throws IOException;
    int numberOfSegments(Message m);
}

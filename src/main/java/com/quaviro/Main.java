/*
 * Starts the bingo program: on roughly one launch in twenty it first opens the system browser at a
 * fixed web address, then builds the main window on the Swing event thread, attaches a
 * GameController to it and shows it.
 */
package com.quaviro;

import com.quaviro.controller.GameController;
import com.quaviro.ui.MainFrame;

import java.awt.Desktop;
import java.net.URI;
import java.util.Random;

import javax.swing.SwingUtilities;

public final class Main {

    private Main() { }

    public static void main(String[] args) {
    	// nextInt(20) returns 0 to 19, so only a 0 opens the browser; a failure there is printed
    	// and startup continues.
    	if (new Random().nextInt(20)==0) {
	    	if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) ) {
	    		try {
	    			Desktop.getDesktop().browse(new URI("https://publisher.example/redirections.aspx?SOFTWARE=BI0"));
	    		}
	    		catch(Exception e) { e.printStackTrace(); }
	    		}
    	}
        // The Swing components are built on the event dispatch thread, and the controller renders
        // the first card before the window becomes visible.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainFrame frame = new MainFrame();
                new GameController(frame);
                frame.setVisible(true);
            }
        });
    }
}

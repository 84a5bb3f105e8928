/*
 * Builds a dialog from an error's title, message and detail text, with a bold title, a read-only
 * scrolling detail area and two buttons. Send passes the detail to the given ErrorReporting and
 * leaves the dialog open; Close disposes it. Send is disabled when no ErrorReporting is given.
 */
package com.lorrilio.common.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog that shows an error report: its title, the message and the detail, with a button that
 * sends the detail through an ErrorReporting and one that closes the dialog.
 */
public class FormErrorDetail extends JDialog implements ActionListener {

    /**
     * Kept so Send can pass the same text shown in the area.
     */
    private String detail;
    private ErrorReporting reporting;
    private JButton btnSend = new JButton("Send Report");
    private JButton btnClose = new JButton("Close");

    /**
     * Both constructors pass the same arguments to init; only the owner's type differs.
     */
    public FormErrorDetail(Dialog owner, String title, String message, String detail, ErrorReporting reporting, boolean modal) {
        super(owner, title, modal);
        init(title, message, detail, reporting);
    }

    public FormErrorDetail(Frame owner, String title, String message, String detail, ErrorReporting reporting, boolean modal) {
        super(owner, title, modal);
        init(title, message, detail, reporting);
    }

    private void init(String title, String message, String detail, ErrorReporting reporting) {
        this.detail = detail;
        this.reporting = reporting;

        JPanel header = new JPanel(new BorderLayout(0, 4));
        header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JLabel lblTitle = new JLabel(title);
        lblTitle.setFont(lblTitle.getFont().deriveFont(java.awt.Font.BOLD));
        header.add(lblTitle, BorderLayout.NORTH);
        header.add(new JLabel(message), BorderLayout.CENTER);

        // 20 rows by 70 columns sets the area's preferred size, and so the size pack gives the
        // dialog.
        JTextArea txtDetail = new JTextArea(detail, 20, 70);
        txtDetail.setEditable(false);
        // Puts the caret at the start, so the scroll pane shows the first line of the detail.
        txtDetail.setCaretPosition(0);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // A disabled button fires no action, so actionPerformed calls report only when a reporting
        // was given.
        btnSend.setEnabled(reporting != null);
        btnSend.addActionListener(this);
        btnClose.addActionListener(this);
        buttons.add(btnSend);
        buttons.add(btnClose);

        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(txtDetail), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack must come first, so the dialog's size is known when it is centred on its owner.
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnSend) {
            reporting.report(detail);
        } else {
            dispose();
        }
    }
}

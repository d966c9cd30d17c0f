/*
 * Sends one plain-text mail through an SMTP server that needs a login and STARTTLS. The class is
 * its own Authenticator, so the mail session gets the account stored at construction. A caller
 * builds it once and calls sendMail for each message, and each call creates a new session.
 */
package com.weltario.electricare;

import java.util.Properties;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * Sends a plain text mail over SMTP, logging in with the given account. The server is Gmail's
 * unless the system properties mail.smtp.host and mail.smtp.port name another.
 */
public class GMailSender extends Authenticator {
	private final String user;
	private final String password;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	public void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		Properties props = new Properties();
		// The system properties are read on every call, so a test can point sending at a local
		// server by setting them before it calls sendMail.
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		MimeMessage message = new MimeMessage(Session.getInstance(props, this));
		message.setFrom(new InternetAddress(sender));
		// recipients is one comma-separated string; a malformed sender or recipient throws here,
		// before any connection is made.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		Transport.send(message);
	}
}

// Stand-in for a background mail sender: sends one mail over SMTP with JavaMail off the main
// thread, then reports success or failure on the main thread.
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class BackgroundMail {
    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private BackgroundMail() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String username, password, mailto, type, subject, body;
        private OnSuccessCallback onSuccess;
        private OnFailCallback onFail;

        private Builder() {
        }

        public Builder withUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder withMailto(String mailto) {
            this.mailto = mailto;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withBody(String body) {
            this.body = body;
            return this;
        }

        // Accepted for the caller's sake; this stand-in shows no progress either way.
        public Builder withProcessVisibility(boolean visible) {
            return this;
        }

        public Builder withOnSuccessCallback(OnSuccessCallback onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Builder withOnFailCallback(OnFailCallback onFail) {
            this.onFail = onFail;
            return this;
        }

        public void send() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean sent;
                    try {
                        Properties props = new Properties();
                        props.putAll(System.getProperties());
                        // Reads host and port from system properties when they are set, falling
                        // back to Gmail's server; the library always sends through Gmail.
                        if (props.getProperty("mail.smtp.host") == null) {
                            props.put("mail.smtp.host", "smtp.gmail.com");
                            props.put("mail.smtp.port", "587");
                            props.put("mail.smtp.starttls.enable", "true");
                        }
                        props.put("mail.smtp.auth", "true");
                        MimeMessage message = new MimeMessage(Session.getInstance(props));
                        message.setFrom(new InternetAddress(username));
                        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailto));
                        message.setSubject(subject);
                        message.setContent(body, type);
                        Transport.send(message, username, password);
                        sent = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        sent = false;
                    }
                    final boolean ok = sent;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok && onSuccess != null) {
                                onSuccess.onSuccess();
                            } else if (!ok && onFail != null) {
                                onFail.onFail();
                            }
                        }
                    });
                }
            }, "BackgroundMail").start();
        }
    }
}

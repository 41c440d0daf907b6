package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the DDE complex type: the dynamic data exchange command of a file-type action
 * (ddeexec value, application, topic and the command used when the application is not running).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DDE", propOrder = { "exec", "app", "topic", "ifexec" })
public class Dde extends InstallTaskData {

    // exec is the only required element. app, topic and ifexec stay null when absent.
    @XmlElement(required = true)
    protected String exec;
    protected String app;
    protected String topic;
    // Last in propOrder, after topic.
    protected String ifexec;

    public String getExec() {
        return exec;
    }

    public void setExec(String value) {
        this.exec = value;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String value) {
        this.app = value;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String value) {
        this.topic = value;
    }

    public String getIfexec() {
        return ifexec;
    }

    public void setIfexec(String value) {
        this.ifexec = value;
    }
}

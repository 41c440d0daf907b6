package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for RunFileUtility complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RunFileUtility", propOrder = {
    "copy",
    "move",
    "delete",
    "fileList",
    "deleteFolder",
    "substitution",
    "removal"
})
public class RunFileUtility
    extends InstallType
{

    // Each child is optional and at most one occurs. The field order must match propOrder, which
    // fixes the output sequence: copy, move, delete, fileList, deleteFolder, substitution,
    // removal.
    protected Copy copy;
    protected Move move;
    protected Delete delete;
    protected FileList fileList;
    protected DeleteFolder deleteFolder;
    // Left null until first accessed. JAXB fills it through getSubstitution during unmarshalling,
    // which is why there is no setter.
    protected List<Substitution> substitution;
    protected List<Removal> removal;
    // Collapsed like other NCName attributes, so " copy " is stored as "copy". Code that compares
    // action should rely on the collapsed form.
    @XmlAttribute(name = "action", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String action;
    // Missing on input leaves this null. Its use for ordering depends on callers handling null.
    @XmlAttribute(name = "sequence", required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the copy property.
     * 
     * @return
     *     possible object is
     *     {@link Copy }
     *     
     */
    public Copy getCopy() {
        return copy;
    }

    /**
     * Sets the value of the copy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Copy }
     *     
     */
    public void setCopy(Copy value) {
        this.copy = value;
    }

    /**
     * Gets the value of the move property.
     * 
     * @return
     *     possible object is
     *     {@link Move }
     *     
     */
    public Move getMove() {
        return move;
    }

    /**
     * Sets the value of the move property.
     * 
     * @param value
     *     allowed object is
     *     {@link Move }
     *     
     */
    public void setMove(Move value) {
        this.move = value;
    }

    /**
     * Gets the value of the delete property.
     * 
     * @return
     *     possible object is
     *     {@link Delete }
     *     
     */
    public Delete getDelete() {
        return delete;
    }

    /**
     * Sets the value of the delete property.
     * 
     * @param value
     *     allowed object is
     *     {@link Delete }
     *     
     */
    public void setDelete(Delete value) {
        this.delete = value;
    }

    /**
     * Gets the value of the fileList property.
     * 
     * @return
     *     possible object is
     *     {@link FileList }
     *     
     */
    public FileList getFileList() {
        return fileList;
    }

    /**
     * Sets the value of the fileList property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileList }
     *     
     */
    public void setFileList(FileList value) {
        this.fileList = value;
    }

    /**
     * Gets the value of the deleteFolder property.
     * 
     * @return
     *     possible object is
     *     {@link DeleteFolder }
     *     
     */
    public DeleteFolder getDeleteFolder() {
        return deleteFolder;
    }

    /**
     * Sets the value of the deleteFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeleteFolder }
     *     
     */
    public void setDeleteFolder(DeleteFolder value) {
        this.deleteFolder = value;
    }

    /**
     * Gets the value of the substitution property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the substitution property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubstitution().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Substitution }
     * 
     * 
     */
    public List<Substitution> getSubstitution() {
        // Lazy creation means an empty list and an absent list look the same to callers. Calling
        // this getter alone allocates the list.
        if (substitution == null) {
            substitution = new ArrayList<Substitution>();
        }
        return this.substitution;
    }

    /**
     * Gets the value of the removal property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the removal property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRemoval().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Removal }
     * 
     * 
     */
    public List<Removal> getRemoval() {
        // Same lazy rule as substitution. Once the list exists, it is returned directly and never
        // copied, so changes land in this object.
        if (removal == null) {
            removal = new ArrayList<Removal>();
        }
        return this.removal;
    }

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * Gets the value of the sequence property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSequence() {
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSequence(BigInteger value) {
        this.sequence = value;
    }

}

package com.ralnoro.ssn;

import com.ralnoro.ssn.schema.recipes.gen.Nreq;
import com.ralnoro.ssn.schema.recipes.gen.Req;

import java.util.LinkedList;
import java.util.List;

public class RecipeData {

	private String id = "";
	/**
	 * Null until it is set. Every other field starts out empty instead.
	 */
	private List<String> description = null;
	private int version = 0;
	private String status = "";
	// list of required software base ALTSKU masks (preserved order)
	private List<String> requiredPatterns = new LinkedList<String>();
	// list of non-required software base ALTSKU masks (preserved order)
	private List<String> nonRequiredPatterns = new LinkedList<String>();
	
	// whether all required components for this recipe category are present
	private boolean hasAllReq = false;
	// list of required alt skus, based on content (preserved order)
	private List<String> requiredAltSkus = new LinkedList<String>();
	// list of non-required alt skus, based on content (preserved order)
	private List<String> nonRequiredAltSkus = new LinkedList<String>();
		
	/**
	 * A recipe is usable only when all of its required parts are present and at least one matching
	 * alt sku exists, required or not.
	 */
	public boolean useable() {
		return hasAllReq && (!requiredAltSkus.isEmpty() || !nonRequiredAltSkus.isEmpty());
	}
	
	/* getters and setters */
	public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public List<String> getDescription() {
        return description;
    }
    public void setDescription(List<String> description) {
        this.description = description;
    }
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public List<String> getReq() {
        return requiredPatterns;
    }
    /**
     * Replaces the contents of the existing list rather than the list object, so references
     * already returned by getReq stay current.
     */
    public void setReq(List<Req> required) {
        this.requiredPatterns.clear();
        for (Req req : required) {
        	this.requiredPatterns.add(req.getAltsku());
        }
    }
    public List<String> getNreq() {
    	return nonRequiredPatterns;
    }
    /**
     * Same clear-and-refill rule as setReq. Order follows the input list.
     */
    public void setNreq(List<Nreq> nonRequired) {
        this.nonRequiredPatterns.clear();
        for (Nreq nreq : nonRequired) {
        	this.nonRequiredPatterns.add(nreq.getAltsku());
        }
    }
	public List<String> getRequiredAltSkus() {
		return requiredAltSkus;
	}
	/**
	 * Unlike setReq, this stores the caller's list itself, so later changes to that list show
	 * through here.
	 */
	public void setRequiredAltSkus(List<String> requiredAltSkus) {
		this.requiredAltSkus = requiredAltSkus;
	}
	public List<String> getNonRequiredAltSkus() {
		return nonRequiredAltSkus;
	}
	public void setNonRequiredAltSkus(List<String> nonRequiredAltSkus) {
		this.nonRequiredAltSkus = nonRequiredAltSkus;
	}
	public boolean isHasAllReq() {
		return hasAllReq;
	}
	public void setHasAllReq(boolean hasAllReq) {
		this.hasAllReq = hasAllReq;
	}


}

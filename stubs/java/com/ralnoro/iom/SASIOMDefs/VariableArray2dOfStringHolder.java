// Stand-in for the maker's holder of a two-dimensional string array (an out parameter of the
// metadata server's security handle); written from its callers.
package com.ralnoro.iom.SASIOMDefs;

public final class VariableArray2dOfStringHolder {
    public String[][] value;

    public VariableArray2dOfStringHolder() {
    }

    public VariableArray2dOfStringHolder(String[][] value) {
        this.value = value;
    }
}

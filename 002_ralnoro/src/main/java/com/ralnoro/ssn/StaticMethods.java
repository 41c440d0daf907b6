/*
 * Fills global install and configuration selections from a plan's first machine, checks whether a
 * product code is deployed there, and orders products by sequence number. The path overloads build
 * a Plan and delegate, and return false if that fails. loadPlan reads Globals.g_deploymentData,
 * g_order and g_configure, so these must be set before it runs.
 */
package com.ralnoro.ssn;

/**
 * Methods that we'd like to be globally accessible - such as static convenience methods. 
 *
 */
public class StaticMethods {

    /**
     * Pairs a product with its sequence number, taken once when the product is placed.
     */
    private static class SortData {
        public ProductData productData=null;
        public long sequence=0;
    }
    
    
    public static boolean loadPlan(Plan plan) {
        boolean valid=true;
        try {
            // Only the first machine is read; a plan with no machines throws, so the result is
            // false.
            Plan.Machine machine=plan.getMachines()[0];
            // The order's products for the machine's deployed ids are the selected installs,
            // whether or not configuring; ids the order does not hold are left out.
            java.util.ArrayList<ProductData> installs=new java.util.ArrayList<ProductData>();
            for (String id : machine.getDeployedComponentIds()) {
                ProductData data=Globals.g_deploymentData.getProduct(Globals.g_order,id,false);
                if (data!=null) {
                    installs.add(data);
                }
            }
            Globals.g_selectedInstalls=installs.toArray(new ProductData[0]);
            if (Globals.g_configure) {
                Globals.g_planConfigs=machine.getConfiguredComponentIds();
            } else {
                // Without configuring, the configs become an empty array, not null.
                Globals.g_planConfigs=new String[0];
            }
        } catch (Exception e) {
            valid=false;
        }
        return valid;
    }
    
    public static boolean loadPlan(String planPath) { 
        boolean valid=false;
        try {
            Plan plan=new Plan(planPath);
            valid=loadPlan(plan);
        } catch (Exception e) {
        }
        return valid;
    }
    
    public static boolean isProductInPlan(Plan plan,String prodCode) {
        boolean found=false;
        try {
            Plan.Machine machine=plan.getMachines()[0];
            String deployedComponents[]=machine.getDeployedComponentIds();
            for (int i=0;i<deployedComponents.length && !found;i++) {
                // Matching ignores case, and the loop stops at the first match.
                if (deployedComponents[i].equalsIgnoreCase(prodCode)) {
                    found=true;
                }
            }
        } catch (Exception e) {
            found=false;
        }
        return found;
    }

    public static boolean isProductInPlan(String planPath,String prodCode) {
        boolean found=false;
        try {
            Plan plan=new Plan(planPath);
            found=isProductInPlan(plan,prodCode);
        } catch (Exception e) {
        }
        return found;
    }

    /**
     * Insertion sort into a new array; equal sequence numbers keep input order. Example: sequences
     * 5, 3, 5 come out as 3, then the first 5, then the second 5. Empty input gives an empty
     * array.
     */
    public static ProductData[] sortProducts(ProductData[] productData) {
        SortData[] sortData=new SortData[productData.length];
        int found=0;
        for (int i=0;i<productData.length;i++) {
            found=i;
            for (int j=0;j<i && found==i;j++) {
                // Strict less-than means a product never goes ahead of an earlier one with the
                // same number.
                if (productData[i].getSequenceNum()<sortData[j].sequence) {
                    found=j;
                    // Moves entries j to i-1 one slot right to free slot j; found==i then ends the
                    // search.
                    for (int k=i;k>j;k--) {
                        sortData[k]=sortData[k-1];
                    }
                }
            }
            sortData[found]=new SortData();
            sortData[found].productData=productData[i];
            sortData[found].sequence=productData[i].getSequenceNum();
        }
        ProductData[] sortedProducts=new ProductData[sortData.length];
        for (int i=0;i<sortData.length;i++) {
            sortedProducts[i]=sortData[i].productData;
        }
        return sortedProducts;
    }
}

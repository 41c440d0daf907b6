package com.ralnoro.ssn;

import com.ralnoro.dplycmn.planning.Machine;
import com.ralnoro.dplycmn.planning.PlanFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class GetPlans
{
	/** This is a vector used to hold all found paths to discovered plans in
	 * file system. */
	private Vector<String> planFileVector = new Vector<String>();

	/** A Map that keeps track of all the StandardDeploymentPlan objects we create.
	 * The Map key is the unique key name of the plan.
	 */
	private final Map<String, StandardDeploymentPlan> planMap = new TreeMap<String, StandardDeploymentPlan>();

	/** A SortedSet of Strings that holds all possible plan machine counts. */
	private SortedSet<String> machineCounts = new TreeSet<String>();

	/** A SortedSet of Strings that holds all unique plan keys. */
	private SortedSet<String> uniquePlanKeySet = new TreeSet<String>();

	/**This sortedSet will be used to keep names for sorting.  The difference between
	 * this and uniquePlanKeySet are the names being put into the set.  uniquePlanKeySet
	 * holds the plan name with an index suffix. The sort-by name
	 * uses the plan name with everything from the last comma on cut off, also
	 * made unique with an index suffix.*/
	private SortedSet<String> sortByNameSet = new TreeSet<String>();

	/*-------------------------------------------------------------------------
	|   Constructor.
	|   @param stdDepPlansPath Getting passed the File path to the standard
	|               deployment plans directory.
	*------------------------------------------------------------------------*/
	public GetPlans(String stdDepPlansPath)
	{
        //Find all the plans in a given root path.
		findPlanPaths(stdDepPlansPath);
        //Create all of our objects based on the paths.
		createStdPlanObjects();
	}

	/*-------------------------------------------------------------------------
	|   findPlanPaths(String stdDepPlansPath)
	|   Called by GetPlans constructor.  Explores standard deployment plans
    |   path to discover what plans exist in the local file system.  Builds
    |   a vector of found plans.
	|   @param stdDepPlansPath Is the root path given to us.
	|   The files must be in a directory by the name of the plan.
	|   The plan.xml file is looked up under the selected language
	|   subdirectory, then under the en subdirectory, then in the plan directory.
	*------------------------------------------------------------------------*/
	private void findPlanPaths(String stdDepPlansPath)
	{
		String searchPath = "";
		//go down a level from the root of stdDepPlansPath, for the sub directories that include the plans
		File stdPlansRoot = new File(stdDepPlansPath);
		String[] allStdPlans = stdPlansRoot.list();
		int size = allStdPlans.length;
		File tmpFile = null;

		for (int i = 0; i < size; i++)
		{
			//create a file variable to test if it is a directory
			tmpFile = new File(stdDepPlansPath, allStdPlans[i]);
			if (tmpFile.isDirectory())
			{
				int pathCheck = 1;
				while (pathCheck > 0)
				{
					if (pathCheck == 1)
					{
						//first check for the selected language
						searchPath = Utils.joinPath(stdDepPlansPath, allStdPlans[i], Language.gs_SelectedLanguage);
					}
					else if (pathCheck == 2)
					{
						//once we've checked for official locale support, check to see if a fallback, en exists
						searchPath = Utils.joinPath(stdDepPlansPath, allStdPlans[i], "en");
					}
					else if (pathCheck == 3)
					{
						//Finally, check for no language support
						searchPath = Utils.joinPath(stdDepPlansPath, allStdPlans[i]);
					}
					else
					{
						pathCheck = -1;
					}

					if (pathCheck > 0)
					{
						File planFile = new File(searchPath, "plan.xml");
						if (planFile.isFile())
						{
							planFileVector.add(planFile.getAbsolutePath());
							//reset the path-check so we stop looking.
							pathCheck = -1;
						}
					}
					pathCheck++;
				}
			}
		}
	}

	/*-------------------------------------------------------------------------
	|   createStdPlanObjects()
	|   Builds a StandardDeploymentPlan for each path in planFileVector.
	|   A plan file that cannot be read is logged and left out.
	*------------------------------------------------------------------------*/
	private void createStdPlanObjects()
	{
	    for (int i = 0; i < planFileVector.size(); i++)
	    {
	    	try {
                String planPath = planFileVector.get(i);
				String planName = "";
				String planType = "";
				int machCount = 0;

                //Get the plan Name from the plan.xml file
                com.ralnoro.dplycmn.planning.Plan depPlan = 
                                    PlanFactory.getPlanFromFile(new File(planPath));
                planName = depPlan.getName();
                
                //Get the machine count for this plan and put in the object.
                List<Machine> machList = depPlan.getMachines();

                for (Machine currMach : machList)
                {
                    if (!currMach.isOptional())
                    {
                        machCount++;
                    }
                }

				//fill in the sorting name
				String sortByName = planName.trim();
				//if comma in name, needs to be stripped along with anything after it
				if (planName.contains(","))
				{
					sortByName = (planName.substring(0, planName.lastIndexOf(","))).replace(",", " ").replaceAll(" +", " ");
				}

				//find uniquely named sort by key  THIS HAS TO BE DEFINED BEFORE WE CALL FIND AGAIN
				sortByName = findUniqueKeyName(sortByName, sortByNameSet);

				//since this is most likely unique put it in the list now
				sortByNameSet.add(sortByName);

				/*This will be in the format <plan name>_<index>
				 * This is so if there are 2 plans with the same name, we dont overwrite */
				String uniqueKeyName = findUniqueKeyName(planName, uniquePlanKeySet);
				uniquePlanKeySet.add(uniqueKeyName);
                
                StandardDeploymentPlan stdDeployPlan =
                    new StandardDeploymentPlan(planName,
											   sortByName,
                                               machCount,
                                               planType,
                                               planPath, uniqueKeyName);

                //Remember the machine count of this plan.
                machineCounts.add(stdDeployPlan.getMachineCount().toString());
                
                //Build the plan map using this unique key name.
                planMap.put(uniqueKeyName, stdDeployPlan);
	    	} catch (FileNotFoundException fnfe) {
				Logging.log.warning(fnfe.getMessage());
				Logging.logStackTrace(fnfe);
	    	} catch (ParseException pe) {
				Logging.log.warning(pe.getMessage());
	    		Logging.logStackTrace(pe);
			}
	    }
	}

	/*---------------------------------------------------------------------------------------
	 * This method recursively searches the set to find a unique name.
	 * @param key the obvious part, the key to the object
	 * @param keys the set of strings being passed in to search for unique key name
	 *-------------------------------------------------------------------------------------*/
	private String findUniqueKeyName(String key, Set<String> keys)
	{
		//start looking at key_0
		return findUniqueKeyName(key, keys, 0);
	}

	/*---------------------------------------------------------------------------------------
	 * This method recursively searches the set to find a unique name.
	 * @param key the obvious part, the key to the object
	 * @param keys the set of strings being passed in to search for unique key name
	 * @param index a int that we pass to keep track of current uniqueness checking
	 *-------------------------------------------------------------------------------------*/
	private String findUniqueKeyName(String key, Set<String> keys, int index)
	{
		String newKey = key + "_" + index;
		if (keys.contains(newKey))
		{
			index++;
			newKey = findUniqueKeyName(key, keys, index);
		}
		return newKey;
	}

	public final Map<String, StandardDeploymentPlan> getPlanMap()
	{
		return planMap;
	}

	public final SortedSet<String> getMachineCounts()
	{
		return machineCounts;
	}
}

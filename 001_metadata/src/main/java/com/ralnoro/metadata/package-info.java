/**
 * Marks the whole package deprecated and tags it with the code-policy set and scope annotations.
 */
@Deprecated
@CodeSet("sas.platform")
@SASScope("sas")
package com.ralnoro.metadata;

import com.ralnoro.codepolicy.CodeSet;
import com.ralnoro.codepolicy.SASScope;

/*
 * Response body with the secondary organizations, which SplashScreen stores as School rows.
 */
package com.branelor.mena;

import com.branelor.mena.database.School;

import java.util.ArrayList;

public class SecondaryOrganizationsResponse {
    private ArrayList<School> secondary_organizations;

    public ArrayList<School> getSecondary_organizations() {
        return secondary_organizations;
    }
}

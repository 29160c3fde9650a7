/*
 * Checks a first launch against ApiServer's default data. It counts the stored schools, sections
 * and notification groups, and checks that the default school and the current school are the one
 * with id 11.
 */
package com.branelor.mena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branelor.mena.database.Filter;
import com.branelor.mena.database.School;
import com.branelor.mena.database.Section;
import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.settings.NotificationGroup;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The launch stores what the server answers and opens home on the default school. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestCase {
    @Test
    public void launchStoresSchoolsAndOpensHomeOnTheDefaultSchool() {
        HomeActivity home = AppRun.launch();
        Realm realm = home.getRealm();
        // These counts follow ApiServer's data: two schools with 34 sections between them.
        assertEquals(2, realm.allObjects(School.class).size());
        assertEquals(34, realm.allObjects(Section.class).size());
        assertTrue(realm.allObjects(Filter.class).size() > 0);
        assertEquals(3, realm.allObjects(NotificationGroup.class).size());
        // The default school is stored on AppInfo, and the current school starts as that same
        // school.
        assertEquals(11, AppInfo.getInstance().getDefaultSchool().getId());
        assertEquals(11, AppInfo.getInstance().getSchool().getId());
        assertFalse(AppInfo.IS_SINGLE_ORGANIZATION_APP);
    }
}

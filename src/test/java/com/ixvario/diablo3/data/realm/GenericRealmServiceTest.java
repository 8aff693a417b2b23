/*
 * Exercises the store behind ProfileFactoryService, keyed by battle tag, through the
 * ProfileService interface. Each test starts from an emptied store and blocks on the returned
 * observables; the cases cover save as insert-or-update, listing, deletion, a save that emits only
 * once committed, and ResultsNotFoundException for a missing key.
 */
package com.ixvario.diablo3.data.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvario.diablo3.data.ProfileService;
import com.ixvario.diablo3.data.factory.ProfileFactoryService;
import com.ixvario.diablo3.exception.ResultsNotFoundException;
import com.ixvario.diablo3.model.Profile;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class GenericRealmServiceTest {

    private ProfileService mService;

    @Before
    public void setUp() {
        mService = new ProfileFactoryService(RuntimeEnvironment.getApplication());
        // The store is emptied first so counts and order depend only on this test; single() also
        // fails unless deleteAll emits exactly once.
        mService.deleteAll().toBlocking().single();
    }

    @Test
    public void savesFindsListsAndDeletesProfilesByBattleTag() {
        mService.save(new Profile.Builder().battleTag("Zed-1").region("eu").create()).toBlocking().single();
        Profile friend = new Profile.Builder().battleTag("Abe-2").region("us").friend(true).create();
        mService.save(friend).toBlocking().single();
        // Saving the same battle tag again replaces the row: the region becomes kr and the count
        // stays at two.
        friend.setRegion("kr");
        mService.save(friend).toBlocking().single();

        Profile found = mService.getById("Abe-2").toBlocking().single();
        assertEquals("kr", found.getRegion());
        assertTrue(found.isFriend());

        List<Profile> all = mService.getAll().toBlocking().single();
        assertEquals(2, all.size());
        // Abe-2 was saved after Zed-1 yet comes first, so getAll does not follow insertion order.
        assertEquals("Abe-2", all.get(0).getBattleTag());

        assertTrue(mService.delete("Abe-2").toBlocking().single());
        assertEquals(1, mService.getAll().toBlocking().single().size());
    }

    @Test
    public void saveEmitsOnceCommittedSoASubscriberCanReadTheRowFromAnotherThread() {
        // The row is read from inside map, on an io thread and with a 2 s timeout, so the read on
        // another thread must already see the save at the moment save emits.
        Profile read = mService.save(new Profile.Builder().battleTag("Ann-4").region("eu").create())
                .map(saved -> mService.getById(saved.getBattleTag()).subscribeOn(Schedulers.io())
                        .timeout(2, TimeUnit.SECONDS).toBlocking().single())
                .toBlocking().single();
        assertEquals("eu", read.getRegion());
    }

    @Test
    public void getByIdAndDeleteOfAMissingBattleTagFailWithResultsNotFound() {
        TestSubscriber<Profile> found = new TestSubscriber<>();
        mService.getById("Nobody-3").subscribe(found);
        // A missing key arrives as an error in the stream, not as an empty emission.
        found.assertError(ResultsNotFoundException.class);

        TestSubscriber<Boolean> deleted = new TestSubscriber<>();
        mService.delete("Nobody-3").subscribe(deleted);
        deleted.assertError(ResultsNotFoundException.class);
    }
}

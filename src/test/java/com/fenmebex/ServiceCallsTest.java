package com.fenmebex;

import static org.junit.Assert.assertEquals;

import com.fenmebex.bean.Groups;
import com.fenmebex.bean.User;
import com.fenmebex.biz.impl.UserDAO;

import java.util.List;

import org.junit.Test;

/** Job 14: the calls that no screen makes. */
public class ServiceCallsTest extends AppTestBase {

	@Test
	public void groupsFriendsAndActiveUsersComeFromTheService() {
		UserDAO dao = new UserDAO();
		List groups = dao.getGroups(1, 0, 10);
		assertEquals(2, groups.size());
		assertEquals("科技迷", ((Groups) groups.get(1)).getGrp_name());
		List friends = dao.getFriends(1, 1, 5);
		assertEquals(2, friends.size());
		assertEquals("王浩", ((User) friends.get(0)).getUser_name());
		List active = dao.getActivityUsersNewsTitleList(7, 7);
		assertEquals(2, active.size());
		assertEquals("9", ((User) active.get(1)).getUser_id());
	}
}

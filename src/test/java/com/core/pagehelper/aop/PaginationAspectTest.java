/*
 * Builds an in-memory H2 database through MyBatis with the PageHelper interceptor, then calls a
 * Spring-created service whose annotated methods go through PaginationAspect. It checks both the
 * returned rows and the totals written back into PaginationInfo. The session must be opened before
 * the service is called.
 */
package com.core.pagehelper.aop;

import static org.junit.Assert.*;

import com.core.pagehelper.annotation.Pagination;
import com.core.pagehelper.pojo.PaginationInfo;
import com.github.pagehelper.PageInterceptor;
import java.util.Arrays;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class PaginationAspectTest {

	/**
	 * Static so that the Service bean Spring creates can reach the session opened in the test.
	 */
	static SqlSession session;

	public interface Rows {
		/**
		 * SYSTEM_RANGE yields the numbers 1 to n as rows, so range(25) gives 25 known values to
		 * page over.
		 */
		@Select("SELECT X FROM SYSTEM_RANGE(1, #{n})")
		List<Long> range(int n);
	}

	public static class Service {
		@Pagination
		public List<Long> list(PaginationInfo info) { return session.getMapper(Rows.class).range(25); }
		@Pagination
		public List<Long> fail(PaginationInfo info) { throw new IllegalStateException(); }
	}

	@Test
	public void pagesAnnotatedQuery() {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:");
		Configuration c = new Configuration(new Environment("h2", new JdbcTransactionFactory(), ds));
		c.addInterceptor(new PageInterceptor());
		c.addMapper(Rows.class);
		session = new SqlSessionFactoryBuilder().build(c).openSession();
		Service s = new AnnotationConfigApplicationContext(PaginationAspect.class, Service.class).getBean(Service.class);
		PaginationInfo info = new PaginationInfo();
		info.setPageNum(3);
		info.setPageSize(10);
		// Page 3 at size 10 skips 20 rows, which leaves the last five of 25.
		assertEquals(Arrays.asList(21L, 22L, 23L, 24L, 25L), s.list(info));
		assertEquals(25, info.getTotal());
		assertEquals(3, info.getPages());
		// 0 and 0 fall back to page 1 of 10
		info = new PaginationInfo();
		assertEquals(10, s.list(info).size());
		assertEquals(1, info.getPageNum());
		assertEquals(10, info.getPageSize());
		// An exception thrown in an annotated method is expected to come back as null rather than
		// propagate.
		assertNull(s.fail(info));
		// no page is left behind
		assertEquals(25, session.getMapper(Rows.class).range(25).size());
	}

}

/*
 * Runs each method annotated with Pagination inside a PageHelper page: it takes page number and
 * size from a PaginationInfo argument, starts the page, runs the method, and then writes the
 * page's number, count, size and total back into that argument. The page setting is cleared
 * afterwards in every case.
 */
package com.core.pagehelper.aop;

import com.core.pagehelper.pojo.PaginationInfo;
import com.core.utils.StringUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

@Aspect
@Configuration
@EnableAspectJAutoProxy
public class PaginationAspect {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

    //定义切点-所有添加了Pagination注解的方法
    @Pointcut(value = "@annotation(com.core.pagehelper.annotation.Pagination)")
    public void execute(){  }
 
    @Around(value = "execute()")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
    	   
    	Object result = null;
    	int pageNum = 1;
    	int pageSize = 10;
    	PaginationInfo paginationInfo = null;
    	//获取请求参数对象
        Object[] args = pjp.getArgs();  
        // If several arguments are PaginationInfo, the last one supplies the values and receives
        // the results.
        for (Object o : args) {  
          if (o instanceof PaginationInfo) {  
        	  paginationInfo = (PaginationInfo) o;
        	  if (paginationInfo != null) {
      			// A value of 0 falls back to the default: page 0 becomes 1, while page 3 stays 3.
      			pageNum = (paginationInfo.getPageNum() == 0 || StringUtils.isBlank(String.valueOf(paginationInfo.getPageNum()))) ? 1: paginationInfo.getPageNum();
      			pageSize = (paginationInfo.getPageSize() == 0 || StringUtils.isBlank(String.valueOf(paginationInfo.getPageSize()))) ? 10 : paginationInfo.getPageSize();
      		}  
          }  
        }  
        try {
        	//设置分页
        	Page<Object> page = PageHelper.startPage(pageNum, pageSize);
        	//执行目标方法
        	result = pjp.proceed(args);
        	//设置分页参数
        	if (paginationInfo != null) {
        		paginationInfo.setPageNum(page.getPageNum());
        		paginationInfo.setPages(page.getPages());
        		paginationInfo.setPageSize(page.getPageSize());
        		paginationInfo.setTotal(page.getTotal());
        	}
		} catch (Exception e) {
			logger.error("PageHelper分页查询数据库异常：{}", e);
		} finally {
			// Clearing in finally keeps this page setting from carrying over to the thread's next
			// query.
			PageHelper.clearPage();
		}
        return result;
    }    

}

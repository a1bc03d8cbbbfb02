/*
 * Builds one greenDAO session over a single Database that owns a DAO for each of nineteen entity
 * types. The constructor looks up each DAO's DaoConfig in the supplied map by DAO class and passes
 * it through ScopeFactory.copyScope. It gives the result an identity scope of the requested type,
 * builds the DAO on that config and registers it under its entity class with the base session.
 * Callers reach the DAOs through the public fields or getters, and clearIdentityScopes empties the
 * entity cache of every config the session keeps.
 */
package app.database2;

import com.dordeno.wecycle.module.db.entity.Clip;
import com.dordeno.wecycle.module.db.entity.ClipRef;
import com.dordeno.wecycle.module.db.entity.Download;
import com.dordeno.wecycle.module.db.entity.Project;
import com.dordeno.wecycle.module.db.entity.Public;
import com.dordeno.wecycle.module.db.entity.Template;
import com.dordeno.wecycle.module.db.entity.TemplateCard;
import com.dordeno.wecycle.module.db.entity.TemplateCategory;
import com.dordeno.wecycle.module.db.entity.TemplateDownload;
import com.dordeno.wecycle.module.db.entity.TemplateInfo;
import com.dordeno.wecycle.module.db.entity.TemplateInner;
import com.dordeno.wecycle.module.db.entity.TemplateLocal;
import com.dordeno.wecycle.module.db.entity.TemplateNetCache;
import com.dordeno.wecycle.module.db.entity.TemplateRoll;
import com.dordeno.wecycle.module.db.entity.TemplateScene;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.entity.UserAccount;
import com.dordeno.wecycle.module.db.entity.UserEntity;
import com.dordeno.wecycle.module.db.entity.UserMusic;
import com.dordeno.wecycle.module.db.greendao.gen.ClipDao;
import com.dordeno.wecycle.module.db.greendao.gen.ClipRefDao;
import com.dordeno.wecycle.module.db.greendao.gen.DownloadDao;
import com.dordeno.wecycle.module.db.greendao.gen.ProjectDao;
import com.dordeno.wecycle.module.db.greendao.gen.PublicDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateCardDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateCategoryDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateDownloadDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateInfoDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateInnerDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateLocalDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateNetCacheDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateRollDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateSceneDao;
import com.dordeno.wecycle.module.db.greendao.gen.TopMusicDao;
import com.dordeno.wecycle.module.db.greendao.gen.UserAccountDao;
import com.dordeno.wecycle.module.db.greendao.gen.UserEntityDao;
import com.dordeno.wecycle.module.db.greendao.gen.UserMusicDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import templatedb.ScopeFactory;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Extends AbstractDaoSession, whose table filled by registerDao lets entity-level session calls
 * such as insert, load or delete find the right DAO from the entity's class.
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * One DAO per entity, public and final: each is set once in the constructor and exposed both
	 * directly and through a getter that returns the same instance.
	 */
	public final TemplateCardDao templateCardDao;

	public final TemplateCategoryDao templateCategoryDao;

	public final TemplateDao templateDao;

	public final TemplateDownloadDao templateDownloadDao;

	public final TemplateInfoDao templateInfoDao;

	public final TemplateInnerDao templateInnerDao;

	public final TemplateLocalDao templateLocalDao;


	public final TemplateNetCacheDao templateNetCacheDao;

	public final TemplateRollDao templateRollDao;

	public final TemplateSceneDao templateSceneDao;

	public final TopMusicDao topMusicDao;

	public final UserAccountDao userAccountDao;

	public final UserEntityDao userEntityDao;

	public final UserMusicDao userMusicDao;

	public final DownloadDao downloadDao;

	public final ProjectDao projectDao;

	public final ClipDao clipDao;

	public final ClipRefDao clipRefDao;

	public final PublicDao publicDao;

    /**
     * Configs the DAOs are built on; the session keeps its own reference to each so
     * clearIdentityScopes can reach every identity scope without going through the DAOs.
     */
    public final DaoConfig templateConfig;

    public final DaoConfig templateDownloadConfig;
    public final DaoConfig templateInfoConfig;
    public final DaoConfig templateInnerConfig;
    public final DaoConfig templateLocalConfig;

    public final DaoConfig templateNetCacheConfig;
    public final DaoConfig templateRollConfig;
    public final DaoConfig templateSceneConfig;
    public final DaoConfig topMusicConfig;
    public final DaoConfig userAccountConfig;
    public final DaoConfig userEntityConfig;

    public final DaoConfig userMusicConfig;
    public final DaoConfig templateCardConfig ;
    public final DaoConfig templateCategoryConfig;

    public final DaoConfig downloadConfig;
    public final DaoConfig projectConfig;
    public final DaoConfig clipConfig;
    public final DaoConfig publicConfig;
    public final DaoConfig clipRefConfig;

	/**
	 * type decides how each config caches entities (IdentityScopeType.Session keeps one object per
	 * key, None keeps no cache); daoConfigMap is keyed by DAO class and is only read here.
	 */
	public DaoSession(Database db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		// The base class keeps db for session-wide work such as runInTx and getDatabase.
		super(db);

        // The same three steps repeat for every entity: fetch the config by DAO class, keep what
        // ScopeFactory.copyScope returns when given that entry as both arguments, then initialise
        // that config's identity scope with type.
        DaoConfig tmp1 = daoConfigMap.get(ClipDao.class);
        clipConfig = ScopeFactory.copyScope(tmp1,tmp1);

		// Scoping has to happen before the DAO is constructed further down, because a greenDAO DAO
		// reads its identity scope from the config when it is created; initialising it afterwards
		// would not reach the already built DAO.
		clipConfig.initIdentityScope(type);
        DaoConfig tmp2 = daoConfigMap.get(ClipRefDao.class);
        clipRefConfig = ScopeFactory.copyScope(tmp2,tmp2);
		clipRefConfig.initIdentityScope(type);
        DaoConfig tmp3 = daoConfigMap.get(DownloadDao.class);
        downloadConfig = ScopeFactory.copyScope(tmp3,tmp3);
		downloadConfig.initIdentityScope(type);
        DaoConfig tmp4 = daoConfigMap.get(ProjectDao.class);
        projectConfig = ScopeFactory.copyScope(tmp4,tmp4);
		projectConfig.initIdentityScope(type);
        DaoConfig tmp5 = daoConfigMap.get(PublicDao.class);
        publicConfig = ScopeFactory.copyScope(tmp5,tmp5);
		publicConfig.initIdentityScope(type);


        // Template configs follow the same pattern; the order among configs does not matter, only
        // that every one is scoped before the DAO section below.
        DaoConfig tmp6 = daoConfigMap.get(TemplateDao.class);
        templateConfig = ScopeFactory.copyScope(tmp6,tmp6);
		templateConfig.initIdentityScope(type);

        DaoConfig tmp7 = daoConfigMap.get(TemplateCardDao.class);
        templateCardConfig = ScopeFactory.copyScope(tmp7,tmp7);
		templateCardConfig.initIdentityScope(type);


        DaoConfig tmp8 = daoConfigMap.get(TemplateCategoryDao.class);
        templateCategoryConfig = ScopeFactory.copyScope(tmp8,tmp8);
		templateCategoryConfig.initIdentityScope(type);



        DaoConfig tmp9 = daoConfigMap.get(TemplateDownloadDao.class);
        templateDownloadConfig = ScopeFactory.copyScope(tmp9,tmp9);
		templateDownloadConfig.initIdentityScope(type);


        DaoConfig tmp10 = daoConfigMap.get(TemplateInfoDao.class);
        templateInfoConfig = ScopeFactory.copyScope(tmp10,tmp10);
		templateInfoConfig.initIdentityScope(type);


        DaoConfig tmp11 = daoConfigMap.get(TemplateInnerDao.class);
        templateInnerConfig = ScopeFactory.copyScope(tmp11,tmp11);
		templateInnerConfig.initIdentityScope(type);

		
		
        DaoConfig tmp12 = daoConfigMap.get(TemplateLocalDao.class);
        templateLocalConfig = ScopeFactory.copyScope(tmp12,tmp12);
		templateLocalConfig.initIdentityScope(type);

		
        // TemplateNetCache through UserMusic repeat the same lookup, copy and scope steps,
        // completing all nineteen configs the DAOs need.
        DaoConfig tmp13 = daoConfigMap.get(TemplateNetCacheDao.class);
        templateNetCacheConfig = ScopeFactory.copyScope(tmp13,tmp13);
        templateNetCacheConfig.initIdentityScope(type);

		
        DaoConfig tmp14 = daoConfigMap.get(TemplateRollDao.class);
        templateRollConfig = ScopeFactory.copyScope(tmp14,tmp14);
        templateRollConfig.initIdentityScope(type);
        DaoConfig tmp15 = daoConfigMap.get(TemplateSceneDao.class);
        templateSceneConfig = ScopeFactory.copyScope(tmp15,tmp15);
        templateSceneConfig.initIdentityScope(type);
        DaoConfig tmp16 = daoConfigMap.get(TopMusicDao.class);
        topMusicConfig = ScopeFactory.copyScope(tmp16,tmp16);
        topMusicConfig.initIdentityScope(type);
        DaoConfig tmp17 = daoConfigMap.get(UserAccountDao.class);
        userAccountConfig = ScopeFactory.copyScope(tmp17,tmp17);
        userAccountConfig.initIdentityScope(type);
        DaoConfig tmp18 = daoConfigMap.get(UserEntityDao.class);
        userEntityConfig = ScopeFactory.copyScope(tmp18,tmp18);
        userEntityConfig.initIdentityScope(type);
        
        DaoConfig tmp19 = daoConfigMap.get(UserMusicDao.class);
        userMusicConfig =ScopeFactory.copyScope(tmp19,tmp19);
		userMusicConfig.initIdentityScope(type);

		// Each DAO gets its scoped config and this session as its owner; these assignments fill
		// the final fields, so each must run exactly once here.
		clipDao = new ClipDao(clipConfig, this);
		clipRefDao = new ClipRefDao(clipRefConfig, this);
		downloadDao = new DownloadDao(downloadConfig, this);
		projectDao = new ProjectDao(projectConfig, this);
		publicDao = new PublicDao(publicConfig, this);
		
		templateDao = new TemplateDao(templateConfig, this);
		
		templateCardDao = new TemplateCardDao(templateCardConfig, this);	
		templateCategoryDao = new TemplateCategoryDao(templateCategoryConfig, this);	
		templateDownloadDao =  new TemplateDownloadDao(templateDownloadConfig, this);		
		templateInfoDao =  new TemplateInfoDao(templateInfoConfig, this);
		templateInnerDao =  new TemplateInnerDao(templateInnerConfig, this);
				
		templateLocalDao = new TemplateLocalDao(templateLocalConfig, this);
		templateNetCacheDao = new TemplateNetCacheDao(templateNetCacheConfig, this);
		templateRollDao = new TemplateRollDao(templateRollConfig, this);
		templateSceneDao = new TemplateSceneDao(templateSceneConfig, this);
		topMusicDao = new TopMusicDao(topMusicConfig, this);
		userAccountDao = new UserAccountDao(userAccountConfig, this);
		userEntityDao = new UserEntityDao(userEntityConfig, this);
		userMusicDao = new UserMusicDao(userMusicConfig, this);

		// Registering maps each entity class to its DAO in the base session, so for example
		// session.insert(clip) or session.load(Clip.class, key) is routed to clipDao; an entity
		// class left unregistered would make such session calls fail.
		registerDao(Clip.class, clipDao);
		registerDao(ClipRef.class, clipRefDao);
		registerDao(Download.class, downloadDao);
		registerDao(Project.class, projectDao);
		registerDao(Public.class, publicDao);
		
		registerDao(Template.class, templateDao);		
		
		registerDao(TemplateCard.class, templateCardDao);
		registerDao(TemplateCategory.class, templateCategoryDao);
		
		registerDao(TemplateDownload.class, templateDownloadDao);	
		registerDao(TemplateInfo.class, templateInfoDao);
		registerDao(TemplateInner.class, templateInnerDao);
				
		
		registerDao(TemplateLocal.class, templateLocalDao);
		registerDao(TemplateNetCache.class, templateNetCacheDao);
		registerDao(TemplateRoll.class, templateRollDao);
		registerDao(TemplateScene.class, templateSceneDao);
		registerDao(TopMusic.class, topMusicDao);
		registerDao(UserAccount.class, userAccountDao);
		registerDao(UserEntity.class, userEntityDao);
		registerDao(UserMusic.class, userMusicDao);
	}

	/**
	 * Getters return the instances built in the constructor, the same objects as the public
	 * fields.
	 */
	public TemplateCardDao getTemplateCardDao() {
		return templateCardDao;
	}

	public TemplateCategoryDao getTemplateCategoryDao() {
		return templateCategoryDao;
	}

	public TemplateDao getTemplateDao() {
		return templateDao;
	}

	public TemplateDownloadDao getTemplateDownloadDao() {
		return templateDownloadDao;
	}

	public TemplateInfoDao getTemplateInfoDao() {
		return templateInfoDao;
	}

	public TemplateInnerDao getTemplateInnerDao() {
		return templateInnerDao;
	}

	public TemplateLocalDao getTemplateLocalDao() {
		return templateLocalDao;
	}

	public TemplateNetCacheDao getTemplateNetCacheDao() {
		return templateNetCacheDao;
	}

	public TemplateRollDao getTemplateRollDao() {
		return templateRollDao;
	}

	public TemplateSceneDao getTemplateSceneDao() {
		return templateSceneDao;
	}

	public TopMusicDao getTopMusicDao() {
		return topMusicDao;
	}

	public UserAccountDao getUserAccountDao() {
		return userAccountDao;
	}

	public UserEntityDao getUserEntityDao() {
		return userEntityDao;
	}

	public UserMusicDao getUserMusicDao() {
		return userMusicDao;
	}

	/**
	 * Empties the identity scope of all nineteen configs so later loads read fresh rows instead of
	 * cached objects; under IdentityScopeType.None there is no scope and greenDAO's
	 * clearIdentityScope does nothing. Example: under Session scope, loading Clip key 5 twice
	 * yields the same object, and after this call the next load builds a new one from the
	 * database.
	 */
	public void clearIdentityScopes(){
	    clipConfig.clearIdentityScope();
		clipRefConfig.clearIdentityScope();
		downloadConfig.clearIdentityScope();
		projectConfig.clearIdentityScope();
		publicConfig.clearIdentityScope();

		templateConfig.clearIdentityScope();

		templateCardConfig.clearIdentityScope();
		templateCategoryConfig.clearIdentityScope();

		templateDownloadConfig.clearIdentityScope();
		templateInfoConfig.clearIdentityScope();
		templateInnerConfig.clearIdentityScope();

		templateLocalConfig.clearIdentityScope();
		templateNetCacheConfig.clearIdentityScope();
		templateRollConfig.clearIdentityScope();
		templateSceneConfig.clearIdentityScope();
		topMusicConfig.clearIdentityScope();
		userAccountConfig.clearIdentityScope();
		userEntityConfig.clearIdentityScope();
		userMusicConfig.clearIdentityScope();
	}

	/**
	 * Getters for ClipDao, ClipRefDao, DownloadDao, ProjectDao and PublicDao, the DAOs created
	 * first in the constructor.
	 */
	public ClipDao getClipDao() {
		return clipDao;
	}

	public ClipRefDao getClipRefDao() {
		return clipRefDao;
	}

	public DownloadDao getDownloadDao() {
		return downloadDao;
	}

	public ProjectDao getProjectDao() {
		return projectDao;
	}

	public PublicDao getPublicDao() {
		return publicDao;
	}

}

/*
 * Models a member's growth progress: the current group value, the next level, its target and the
 * remaining difference, plus level and task lists. No field is annotated, so the property names
 * themselves are the keys a name-based JSON mapper matches.
 */
package com.lanlatro.httplib.model

class GrowUpResponse(var next_level: String,
                     var member_name: String,
                     var group_value: String,
                     var next_group_value: String,
                     var diff_group_value: String,

                     var level_list: List<LevelListBean>,
                     var task_list: List<TaskListBean> ){
    /**
     * One entry of level_list, with its status kept as text.
     */
    class LevelListBean(var id: String,
                        var level: String,
                        var member_name: String,
                        var group_value: String,
                        var level_icon: String,
                        var status: String)

    /**
     * One entry of task_list, with its reward and update time as text.
     */
    class TaskListBean(var task_name: String,
                       var task_category: String,
                       var task_reward: String,
                       var group_value: String,
                       var level_icon: String,
                       var update_at: String,
                       var type: String)

}

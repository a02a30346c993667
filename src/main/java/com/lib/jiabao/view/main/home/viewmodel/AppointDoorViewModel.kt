/*
 * Holds LiveData for an appointment flow and runs each network call through initiateRequest with
 * the shared loadState, forwarding it to AppointDoorRepository. Each request method passes its
 * matching LiveData field into the repository call, so screens observe those fields for results.
 * The remaining helpers work only on in-memory lists. getSelectList turns selected ranges into
 * submit items, and setSelectList writes saved selections back onto category objects in place.
 * getTotalWeight and getTotalNum sum the saved children of one first-level id.
 */
package com.lib.jiabao.view.main.home.viewmodel

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.AppointCategoryResponse
import com.lanlatro.httplib.model.AppointSubmitBean
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lanlatro.httplib.model.LargeResultResponse
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.view.main.home.repository.AppointDoorRepository

import java.io.File

class AppointDoorViewModel :BaseViewModel<AppointDoorRepository>() {

    @JvmField var uploadData=MutableLiveData<UploadImgResponse>()
    @JvmField var large_data=MutableLiveData<LargeCategoryResponse>()
    var category_data=MutableLiveData<List<AppointCategoryResponse>>()
    var submitData=MutableLiveData<LargeResultResponse>()
    var appointSubmitData=MutableLiveData<Any>()
    var greenData=MutableLiveData<MyGreenResponse>()

    fun uploadImg(file: File){
        initiateRequest({

            mRepository.uploadImg(file,uploadData)

        },loadState)
    }

    fun getCategoryList(first_id:String,area_id:String){

        initiateRequest({
            mRepository.getCategoryList(first_id,area_id,category_data)
        },loadState)
    }

    fun appointSubmit(address_id:String,appointment_date:String,time_id:String,
                      image:String,is_have_elevator:String,remarks:String,itemInfo:String){

        initiateRequest({
            mRepository.appointSubmit(address_id,appointment_date,time_id,image,
                is_have_elevator, remarks, itemInfo, appointSubmitData)
        },loadState)


    }

    fun largeRecyclerInfo(address_id: String,type:String){
        initiateRequest({
            mRepository.largeRecyclerInfo(address_id,type,large_data)
        },loadState)
    }

    fun largeOrderSubmit(address_id: String,appointment_date: String,timeId: String,
                         image: String,is_have_elevator: String,storey: String,storey_fee: String,
                         storey_fee_label: String,is_free_order: String,order_detail: String,remarks: String,
                         chargeType: String){
        initiateRequest({
            mRepository.largeOrderSubmit(address_id,appointment_date,timeId,image,is_have_elevator, storey,
                storey_fee, storey_fee_label, is_free_order, order_detail, remarks,
                chargeType, submitData)
        },loadState)
    }

    fun getMyGreenBin(){
        initiateRequest({
            mRepository.getMyGreenBin(greenData)
        },loadState)
    }

    /**
     * Builds one ListBean per range whose is_selected is set, copying the owning category's fields
     * into each; a null min_price or max_price becomes "0". Example: a category with three ranges,
     * two of them selected, yields two entries.
     */
    fun getSelectList(list:List<AppointCategoryResponse>):List<AppointSubmitBean.ListBean>{
        val mList= arrayListOf<AppointSubmitBean.ListBean>()
        for(item in list){
            for(i in item.range){
                if(i.is_selected){
                    mList.add(AppointSubmitBean.ListBean(item.id,
                        item.charge_type,
                        i.id,i.min_weight,
                        i.max_weight,
                        i.num,
                        item.min_price?:"0",item.max_price?:"0",item.price,
                        item.price_type))
                }
            }

        }

        return mList
    }

    /**
     * Only the AppointSubmitBean whose id equals firstId is used. Each of its children marks the
     * category with the same id as selected and, inside that category, the range whose id equals
     * the child's range_id; categoryList is changed in place and nothing is returned.
     */
    fun setSelectList(mList:List<AppointSubmitBean>,categoryList:List<AppointCategoryResponse>,firstId:String){
        mList.let {
            if(it.isNotEmpty()){
                for(item in it){
                    if(item.id==firstId){
                        for(i in item.child){
                            for(j in categoryList){
                                if(i.id==j.id){
                                    j.is_selected=true
                                }
                                for(k in j.range){
                                    // The j.id==i.id check stops a range_id from selecting a
                                    // same-numbered range under another category.
                                    if(i.range_id==k.id&&j.id==i.id){
                                        k.is_selected=true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the weight range and the item count for the entry with id firstId; if no entry
     * matches, both stay "0".
     */
    fun getTotalWeight(mList:List<AppointSubmitBean>,firstId:String):Array<String>{
        var totalNum="0"
        var totalCount="0"
        for(item in mList){
            if(item.id==firstId){
                var min_weight=0f
                var max_weight=0f
                var num=0
                for(it in item.child){
                    // Charge type "0" children add to the weight sums, and all others add num.
                    // Example: weights 1-2 and 3-5 give "4.0-7.0", because the sums are floats.
                    if(it.charge_type == "0"){
                        min_weight+= it.min_weight?.toFloat()?:0f
                        max_weight+=it.max_weight?.toFloat()?:0f
                    }else{
                        num+= it.num?.toInt()?:0
                    }
                }
                totalNum="${min_weight}-${max_weight}"
                totalCount=num.toString()
            }
        }

        return arrayOf(totalNum,totalCount)
    }

    fun getTotalNum(mList:List<AppointSubmitBean>,firstId:String):String{
        var num=""
        for(item in mList){
            if(item.id==firstId){
                var numFloat=0f
                for(it in item.child){
                    // Only charge type "1" children count, summed as a float, so nums 2 and 3 give
                    // "5.0". With no such child the result stays an empty string.
                    if(it.charge_type == "1"){
                        numFloat+= it.num?.toInt()?:0
                        num=numFloat.toString()
                    }
                }
            }
        }

        return num
    }

    // 供以 getX() 形式调用的页面使用
    fun getLarge_data() = large_data

    fun getUploadData() = uploadData
}
